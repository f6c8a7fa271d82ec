/*
 * Checks FileUtils inside a JUnit temporary folder that is removed after each test. The tests
 * cover creating parent folders, atomic overwrite, reading back, recursive delete, random names,
 * page size, and binarySearch over a flat array of key/value pairs.
 */
package com.kwad.sdk.utils.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilsTest {
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  @Test
  public void writesAtomicallyReadsBackAndDeletesRecursively() throws Exception {
    File dir = new File(temp.getRoot(), "cache");
    File file = new File(dir, "deep/index.bin");
    assertTrue(FileUtils.ensureFile(file));
    assertTrue(FileUtils.writeAtomically(file, "a longer first content".getBytes()));
    // Overwriting with shorter content must leave only the new bytes and no leftover .tmp file
    // beside the target.
    assertTrue(FileUtils.writeAtomically(file, "short".getBytes()));
    assertArrayEquals("short".getBytes(), FileUtils.readAllBytes(file));
    assertFalse(new File(file.getPath() + ".tmp").exists());
    // A missing file reads as null, not as an empty array.
    assertNull(FileUtils.readAllBytes(new File(dir, "missing")));

    FileUtils.deleteQuietly(dir);
    assertFalse(dir.exists());
  }

  @Test
  public void ensureFileFailsWithoutParentOrWithAFolderInTheWay() throws Exception {
    // Both a relative name with no parent folder and a path that is already a folder make
    // ensureFile return false.
    assertFalse(FileUtils.ensureFile(new File("no-parent-" + FileUtils.randomHexString())));
    assertFalse(FileUtils.ensureFile(temp.newFolder("taken")));
  }

  @Test
  public void randomNamesAreFreshHexAndPageSizeIsPositive() {
    String name = FileUtils.randomHexString();
    assertTrue(name.matches("[0-9a-f]{32}"));
    assertNotEquals(name, FileUtils.randomHexString());
    assertTrue(FileUtils.getPageSize() > 0);
  }

  @Test
  public void binarySearchFindsThePairOrTheOneBelow() {
    // Keys sit at even indexes with their values after them. An exact key (20) or a key between
    // two keys (25) both give pair index 1, and a key below all keys gives -1.
    int[] index = {10, 100, 20, 200, 30, 300};
    assertEquals(1, FileUtils.binarySearch(index, 20));
    assertEquals(1, FileUtils.binarySearch(index, 25));
    assertEquals(-1, FileUtils.binarySearch(index, 5));
  }
}
