package com.kwad.sdk.utils.file;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * Example: writes a file atomically under a fresh folder, reads it back, makes a random name,
 * searches a key/value index and deletes the folder. Run with: mvn -q test -Dtest=FileUtilsExample
 */
public class FileUtilsExample {

  @Test
  public void run() throws Exception {
    File dir = Files.createTempDirectory("ad-cache").toFile();
    File file = new File(dir, "creatives/" + FileUtils.randomHexString() + ".json");
    System.out.println("ensure " + file.getName() + ": " + FileUtils.ensureFile(file));
    System.out.println("write: " + FileUtils.writeAtomically(file, "{\"adId\":42}".getBytes()));
    System.out.println("read back: " + new String(FileUtils.readAllBytes(file)));
    System.out.println("page size: " + FileUtils.getPageSize());
    int[] index = {100, 0, 250, 4096, 900, 8192};
    System.out.println("pair for key 250: " + FileUtils.binarySearch(index, 250)
        + ", for key 500: " + FileUtils.binarySearch(index, 500));
    FileUtils.deleteQuietly(dir);
    System.out.println("folder deleted: " + !dir.exists());
  }
}
