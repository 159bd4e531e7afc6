package backend

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class UncaughtExceptionListener : RunListener() {

    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { _, error -> error.printStackTrace() }
        }
    }
}
