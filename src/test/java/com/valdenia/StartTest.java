package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.file.XutilsDbUtils;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.application.SophixStubApplication;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.valdenia.utils.SpUtils;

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

    @Test
    public void loginTaskStoresTheUserOrHandsOnTheServersMessage() {
        Application app = RuntimeEnvironment.getApplication();
        final String[] outcome = new String[1];
        RequestBlock block = new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... objects) {
                outcome[0] = "ok " + msg;
            }

            @Override
            public void doFailure(String errMsg, Object... objects) {
                outcome[0] = "fail " + errMsg;
            }
        };
        Task.LoginTask(app, "13800000000", "wrong", "", "3", block);
        await(() -> outcome[0] != null);
        assertEquals("fail 密码错误", outcome[0]);

        outcome[0] = null;
        Task.LoginTask(app, "13800000000", "123456", "", "3", block);
        await(() -> outcome[0] != null);
        assertEquals("ok 登录成功", outcome[0]);
        LoginUserInfoAnalysis user = UserUtils.getLoginUserInfo(app);
        assertEquals("13800000000", user.getAct());
        assertEquals("123456", user.getPwd());
        assertEquals("张三", user.getAgentName());
        assertEquals(backend.store.agentByAccount("13800000000"), backend.store.session(user.getSid()));
        assertEquals(user.getSid(), SpUtils.getSid(app));
        assertEquals("0", SpUtils.getPid(app));
    }
}
