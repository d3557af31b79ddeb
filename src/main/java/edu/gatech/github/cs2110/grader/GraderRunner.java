/*
 * Runs one JUnit grader class with GraderRunListener attached, then prints the run time and the
 * failed, ignored and run counts.
 */
package edu.gatech.github.cs2110.grader;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class GraderRunner {
    public static void main(String[] args) {
        JUnitCore jUnitCore = new JUnitCore();
        jUnitCore.addListener(new GraderRunListener());
        // Change this class to the grader file you want to run
        Result res = jUnitCore.run(TL1Grader.class);
        System.out.printf("%nTest run finished after %d ms%n" +
                "[%10d tests failed   ]%n" +
                "[%10d test ignored   ]%n" +
                "[%10d rests run      ]%n",
                res.getRunTime(),
                res.getFailureCount(), res.getIgnoreCount(), res.getRunCount()
        );
        // The exit status is 0 whatever the test results.
        System.exit(0);
    }

}
