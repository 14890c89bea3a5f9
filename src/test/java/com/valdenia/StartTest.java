/*
 * Checks that the application Robolectric builds from the manifest is a SophixStubApplication and
 * that start-up already did its work. It verifies that the package info is filled, that a login
 * user can be read, and that the database table for LoginUserInfoAnalysis exists, all before any
 * activity is opened.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.util.file.XutilsDbUtils;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.application.SophixStubApplication;
import com.valdenia.datebase.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

public class StartTest extends AppTest {

    @Test
    public void manifestApplicationHandsOnToTheRealOneWhoseInitRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SophixStubApplication);
        // FMHApplication.onCreate ran (through the Sophix hand-on) and ValdeNiaApplication.doCreate set up the DB
        assertEquals("com.valdenia", FmhAppData.PACKAGE_INFO.packageName);
        assertNotNull(UserUtils.getLoginUserInfo(app));
        assertTrue(x.getDb(XutilsDbUtils.getDaoConfig()).getTable(LoginUserInfoAnalysis.class).tableIsExist());
    }
}
