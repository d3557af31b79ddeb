/*
 * Prints file-system details for a fixed source directory under the working directory, then
 * recursively totals the lines of every .java file beneath it. The main method checks the
 * directory exists before any output and passes it to count, which walks the tree depth-first and
 * prints an indented trace.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.FileSystem;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LineCounter {
    public static void main(String[] args) {
        // When false, lines that are blank or whitespace-only are skipped in the totals.
        boolean countEmptyLines = true;

        // Resolved against the JVM working directory, so the program finds the sources only when
        // launched from the matching project root.
        Path path = Paths.get(System.getProperty("user.dir"), "src/com/ra4king/circuitsim");
        File sources = path.toFile();

        if(!sources.isDirectory()) {
            System.out.println("Not a directory: " + sources);
            return;
        }

        System.out.println("Paths:");
        path.iterator().forEachRemaining(System.out::println);

        System.out.println("\nFileStores:");
        FileSystem fileSystem = path.getFileSystem();
        fileSystem.getFileStores().forEach(System.out::println);

        System.out.println("\nRoot directories:");
        fileSystem.getRootDirectories().forEach(System.out::println);

        System.out.println("\nSeparator: " + fileSystem.getSeparator());

        System.out.println("\nFile Attribute Views:");
        fileSystem.supportedFileAttributeViews().forEach(System.out::println);

        System.out.println("\nRoot: " + path.getRoot());
        String fullPath = path.getRoot().toString();
        // Iterating a Path yields only its name elements, never the root, so the root is taken
        // first and each element is followed by a separator.
        for(Path p : path) {
            fullPath += p + path.getFileSystem().getSeparator();
        }
        System.out.println("\nFull path: " + fullPath);

        System.out.println("\nCounting:");
        System.out.println("\nTotal lines: " + count(0, sources, countEmptyLines));
    }

    /**
     * Returns the line total for one file or a whole directory tree; indent adds two spaces per
     * nesting level before that entry's trace line.
     */
    private static int count(int indent, File file, boolean countEmptyLines) {
        for(int i = 0; i < indent; i++) {
            System.out.print("  ");
        }

        if(file.isDirectory()) {
            System.out.println("Entering " + file.getName());

            int sum = 0;
            for(File subFile : file.listFiles()) {
                sum += count(indent + 1, subFile, countEmptyLines);
            }
            return sum;
        }
        // Files that are not .java, and .java files whose read fails, fall through and add 0 to
        // the total.
        if(file.getName().endsWith(".java")) {
            System.out.println("Counting " + file.getName());

            try(BufferedReader reader = new BufferedReader(new FileReader(file))) {
                int sum = 0;
                String s;

                while((s = reader.readLine()) != null) {
                    if(!countEmptyLines && s.trim().isEmpty()) {
                        continue;
                    }

                    sum++;
                }

                return sum;
            } catch(Exception exc) {
                // A read error prints its trace and the partial count is discarded.
                exc.printStackTrace();
            }
        }

        return 0;
    }
}
