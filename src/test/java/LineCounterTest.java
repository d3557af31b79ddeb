/*
 * Tests LineCounter by running its main with the user.dir property pointed at a scratch folder and
 * standard output captured into a string. One test builds a small tree holding two Java files and
 * a text file and checks the heading and total; the other gives an empty folder and checks the
 * single error line.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Assert;
import org.junit.Test;

/** LineCounter reads the user.dir property; the test points it at folders under target/. */
public class LineCounterTest {
    private static String countIn(Path folder) {
        String userDir = System.getProperty("user.dir");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Both overrides are undone in the finally block, so a main that throws cannot leave later
        // tests printing into the buffer or reading the wrong folder.
        System.setProperty("user.dir", folder.toAbsolutePath().toString());
        System.setOut(new PrintStream(captured, true));
        try {
            LineCounter.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setProperty("user.dir", userDir);
        }
        return captured.toString();
    }

    @Test
    public void countsTheJavaLinesOfTheTree() throws Exception {
        Path tree = Files.createDirectories(Path.of("linecounter/src/com/ra4king/circuitsim/gui"));
        Files.writeString(tree.resolve("A.java"), "class A {\n\n}\n");
        // B.java lands in circuitsim, the parent of gui; A.java has three lines and B.java one, so
        // the expected total of 4 counts both levels and leaves out the two lines of notes.txt.
        Files.writeString(tree.resolveSibling("B.java"), "class B {}\n");
        Files.writeString(tree.resolve("notes.txt"), "not\ncounted\n");
        String output = countIn(Path.of("linecounter"));
        Assert.assertTrue(output, output.contains("Entering gui\n"));
        Assert.assertTrue(output, output.endsWith("\nTotal lines: 4\n"));
    }

    @Test
    public void saysWhenTheTreeIsMissing() throws Exception {
        Path empty = Files.createDirectories(Path.of("linecounter-empty"));
        Assert.assertEquals("Not a directory: " + empty.toAbsolutePath().resolve("src/com/ra4king/circuitsim") + "\n",
                countIn(empty));
    }
}
