/*
 * For each test method it copies Robolectric's own instrumentation settings and adds only
 * doNotAcquirePackage. The sandbox therefore leaves classes under org.apache.http. to the parent
 * loader, which finds them on the test classpath; everything else is sandboxed as usual.
 */
package com.almevio.wmly;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but org.apache.http comes from httpclient 4.5 and not from android-all's
 * few old classes of that package.
 */
public class SdkTestRunner extends RobolectricTestRunner {

	public SdkTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
