package com.valdenia;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that leaves the backend stand-in to the JVM's own class loader, so one server serves every sandbox. */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without this exclusion each sandbox loads the backend package itself, with its own
        // static state. Excluded, all sandboxes share one copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend").build();
    }
}
