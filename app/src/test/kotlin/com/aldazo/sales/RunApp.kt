package com.aldazo.sales

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.aldazo.sales.testing.AppTestRunner
import com.aldazo.sales.testing.StubRule
import com.aldazo.sales.testing.saveScreenshot
import com.aldazo.sales.testing.settle
import com.aldazo.sales.testing.typeInto
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: runs [LaunchApp] through JUnitCore, so Robolectric boots OrionApp and launches MainActivity
 * against the stub server (unpaid, as it answers by default). -Dapp.steps="Username=motoris;Password=sales123;Masuk":
 * `Label=value` types into the field with that label, a bare text clicks it. Prints each screen's text tree and
 * writes -Dapp.screenshot. The class names do not match Surefire's includes, so `mvn test` skips them.
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        compose.settle(5000)
        println(compose.onRoot().printToString())
        System.getProperty("app.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("step: $step")
            val (label, value) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            if (value != null) compose.typeInto(label, value)
            else compose.onAllNodesWithText(label).onFirst().performClick()
            compose.settle(3000)
            println(compose.onRoot().printToString())
        }
        val file = File(System.getProperty("app.screenshot", "target/app.png"))
        compose.activity.saveScreenshot(file)
        println("screenshot: ${file.absolutePath}")
    }
}
