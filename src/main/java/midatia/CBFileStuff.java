/*
 * Keeps a case-insensitively sorted list of the entry names in one directory and an index into it,
 * and steps that index, asking theApp.loader to open the entry at the new position. setArchiveDir
 * must run before any other list method, since archives stays null until it does. The class also
 * holds a temp directory, two flags and a list of zip entries for other classes, and it can delete
 * a directory tree.
 */
package midatia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CBFileStuff {

    MidaTia theApp;
    private String archiveDir = null;
    private String[] archives;
    /**
     * Index into archives. setArchiveDir does not reset it, so setCurrentArchive is what lines it
     * up with a newly listed directory.
     */
    private int currArchiveNumber = 0;
    private boolean zipFlag = false;
    private boolean tempDirFlag = false;
    private File tempDir;
    /**
     * Raw list, and getZipName expects element 0 to be a File.
     */
    public ArrayList zipEntries = new ArrayList();

    public CBFileStuff(MidaTia theApp) {
        this.theApp = theApp;
    }

    public void setArchiveDir(String dir) {
        this.archiveDir = dir;
        populateArchiveList();
    }

    /**
     * Gets archive directory
     *
     * @return archive directory
     */
    public String getArchiveDir() {
        return archiveDir;
    }


    /**
     * Populates archive list
     */
    private void populateArchiveList() {
        File dir = new File(getArchiveDir());
        archives = null;
        // dir.list returns bare names, not paths, which is why the open calls below join each name
        // onto archiveDir again.
        archives = dir.list();
        Arrays.sort(archives, String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Goes to next archive alphabetically
     */
    public void getNextArchive() {
        // The bound check keeps the index inside the list, and at the last entry nothing is
        // opened.
        if (currArchiveNumber != archives.length-1) {
            currArchiveNumber++;
            // The path is built as directory, platform separator and name, so a directory /comics
            // and the name a.cbz give /comics/a.cbz on Unix.
            theApp.loader.openArchive(1, (getArchiveDir() + System.getProperty("file.separator") + archives[currArchiveNumber]));
        }
    }

    /**
     * Goes to previous archive alphabetically
     */
    public void getPreviousArchive() {
        if (currArchiveNumber != 0) {
            currArchiveNumber--;
            theApp.loader.openArchive(1, (getArchiveDir() + System.getProperty("file.separator") + archives[currArchiveNumber]));
        }
    }

    /**
     * Gets current archive.
     *
     */
    public String getCurrentArchive() {
        return archives[currArchiveNumber];
    }

    /**
     * Sets current archive.
     *
     */
    public void setCurrentArchive(String currentArchive) {
        // Exact, case-sensitive match on the bare name. If nothing matches, the index keeps its
        // old value.
        for (int i = 0; i < archives.length; i++) {
            if (currentArchive.equals(archives[i])) {
                currArchiveNumber = i;
            }
        }
    }

    /**
     * Checks if current archive is the very first one (alphabetically)
     *
     * @return true if it is
     */
    protected boolean isFirstArchive() {
        if (currArchiveNumber == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Checks if current archive is the very last one (alphabetically)
     *
     * @return true if it is
     */
    protected boolean isLastArchive() {
        if (currArchiveNumber == archives.length-1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Recursive directory deletion
     *
     * @param d Directory
     * @return result of delete
     */
    protected boolean delDir(File d) {
        if (!d.exists()) {
            System.err.println("Doesn't exist : " + d);
            return false;
        }
        if (!d.isDirectory()) {
            System.err.println("Not a directory : " + d);
            return false;
        }
        // Deletes depth first: files are removed, subdirectories recurse, and the directory itself
        // is deleted last. The method returns true after that attempt whatever the single deletes
        // return, and returns false only when the path is missing or not a directory.
        File[] fd = d.listFiles();
        for (int i=0 ; i<fd.length; i++) {
            System.out.println("del : " + fd[i]);
            if (fd[i].isDirectory()) {
                delDir(fd[i]);
            } else {
                fd[i].delete();
            }
        }
        d.delete();
        return true;
    }

    public boolean getZipFlag() {
        return zipFlag;
    }

    public void setZipFlag(boolean zipFlag) {
        this.zipFlag = zipFlag;
    }

    public String getTempPath() {
        // Needs setTempDir first, because tempDir starts null.
        return tempDir.getPath();
    }

    public boolean getTempDirFlag() {
        return tempDirFlag;
    }

    public void setTempDirFlag(boolean tempDirFlag) {
        this.tempDirFlag = tempDirFlag;
    }

    public File getZipName() {
        // Throws if the list is empty or its first element is not a File.
        return (File)zipEntries.get(0);
    }

    public File getTempDir() {
        return this.tempDir;
    }

    public void setTempDir(File tempDir) {
        this.tempDir = tempDir;
    }
}
