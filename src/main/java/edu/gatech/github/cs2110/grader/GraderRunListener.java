/*
 * Prints one "[FAIL]" line per failed JUnit test, giving the test method name and the exception
 * text.
 */
package edu.gatech.github.cs2110.grader;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

public class GraderRunListener extends RunListener {
    @Override
    public void testFailure(Failure failure) {
        // The header has the form "method(Class)", so the text before '(' is the method name.
        String methodName = failure.getTestHeader().substring(0, failure.getTestHeader().indexOf("("));
        System.out.printf("[FAIL] %s - %s\n", methodName, failure.getException().toString());
    }
}
