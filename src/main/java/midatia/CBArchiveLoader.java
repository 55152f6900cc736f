/*
 * Opens a comic archive chosen in a file dialog or given as a path, and loads its page list into
 * the shared state held by MidaTia: fileStuff, pageStuff, the jump menu and the control strip. Zip
 * archives keep a list whose slot 0 is the archive File, followed by its entry names. RAR archives
 * are extracted into a temp folder, and their page list holds paths relative to that folder.
 * closeArchive resets the same shared state. removeTempDir deletes the folder that tempDir
 * computes and clears the flag that both open and close check first.
 */
package midatia;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;

import com.github.junrar.Junrar;

/**
 * Opens and closes archives. A zip is read in place, one entry at a time; a RAR is extracted into
 * the temp folder in the user's home first.
 */
public class CBArchiveLoader {

    private MidaTia theApp;
    public String tempDirName = ".midatia_temp";
    private CBSortStuff sortStuff = new CBSortStuff();

    public CBArchiveLoader(MidaTia theApp) {
        this.theApp = theApp;
    }

    /**
     * Mode 0 lets the user choose the archive, mode 1 opens path as given.
     */
    public void openArchive(int mode, String path) {
        // The dialog starts in the last archive folder; if the user cancels, nothing has changed
        // yet.
        if (mode == 0) {
            JFileChooser chooser = new JFileChooser(theApp.fileStuff.getArchiveDir());
            if (chooser.showOpenDialog(theApp.frame) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            path = chooser.getSelectedFile().getPath();
        }
        File archive = new File(path).getAbsoluteFile();
        String name = archive.getName().toLowerCase();
        boolean zip = name.endsWith(".zip") || name.endsWith(".cbz");
        // The extension is checked before any state is touched, so an unsupported file leaves the
        // current archive, label and temp folder as they were.
        if (!zip && !name.endsWith(".rar") && !name.endsWith(".cbr")) {
            System.err.println("Not a zip or rar archive: " + path);
            return;
        }
        // A temp folder left from an earlier RAR is removed before the new archive is loaded,
        // whatever type the new archive is.
        if (theApp.fileStuff.getTempDirFlag()) {
            removeTempDir();
        }
        theApp.fileStuff.setArchiveDir(archive.getParent());
        theApp.fileStuff.setCurrentArchive(archive.getName());

        String[] pageNames;
        if (zip) {
            // index 0 holds the archive itself, the pages follow
            theApp.fileStuff.zipEntries.clear();
            theApp.fileStuff.zipEntries.add(archive);
            try {
                ZipFile zipFile = new ZipFile(archive);
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // Directory entries are skipped, so only files become pages.
                    if (!entry.isDirectory()) {
                        theApp.fileStuff.zipEntries.add(entry.getName());
                    }
                }
                zipFile.close();
            } catch (IOException e) {
                System.err.println("Problem reading zip file: " + e);
                // On a read failure the method returns before the menu, page and buttons are
                // refreshed.
                return;
            }
            sortStuff.sortMethodTwo(theApp.fileStuff.zipEntries);
            theApp.fileStuff.setZipFlag(true);
            // The size includes the archive kept in slot 0, so subtracting one drops that slot
            // from the count.
            theApp.pageStuff.setLastPage(theApp.fileStuff.zipEntries.size() - 1);
            pageNames = (String[]) theApp.fileStuff.zipEntries.subList(1, theApp.fileStuff.zipEntries.size()).toArray(new String[0]);
        } else {
            File temp = tempDir();
            temp.mkdirs();
            theApp.fileStuff.setTempDir(temp);
            // The flag is set before extraction, so a later open or close still removes the folder
            // if extraction fails.
            theApp.fileStuff.setTempDirFlag(true);
            List extracted;
            try {
                extracted = Junrar.extract(archive, temp);
            } catch (Exception e) {
                System.err.println("Problem extracting rar file: " + e);
                return;
            }
            theApp.fileStuff.setZipFlag(false);
            // paths relative to the temp folder, so pages kept in a folder are found
            ArrayList pictures = new ArrayList();
            for (int i = 0; i < extracted.size(); i++) {
                File file = (File) extracted.get(i);
                if (file.isFile()) {
                    // Cuts off the temp path and one separator:
                    // /home/u/.midatia_temp/Comic/page01.png becomes Comic/page01.png.
                    pictures.add(file.getPath().substring(temp.getPath().length() + 1));
                }
            }
            theApp.pageStuff.pictures = sortStuff.sortMethodOne((String[]) pictures.toArray(new String[0]));
            // The last page is an index: three pictures give 2.
            theApp.pageStuff.setLastPage(theApp.pageStuff.pictures.length - 1);
            pageNames = theApp.pageStuff.pictures;
        }
        theApp.menu.jumpMenu.regenMenu(pageNames);
        theApp.pageStuff.setCurrentPage(0);
        theApp.controls.processButtons();
        theApp.menu.enableCloseArchive(true);
        theApp.controls.changeFileLabel(archive.getName());
    }

    /**
     * The event is not read, so the method can be bound to a menu action.
     */
    public void closeArchive(ActionEvent e) {
        if (theApp.fileStuff.getTempDirFlag()) {
            removeTempDir();
        }
        theApp.fileStuff.setZipFlag(false);
        theApp.thePage.setDefault();
        theApp.controls.disableButtons();
        theApp.menu.jumpMenu.clearMenu();
        theApp.menu.enableCloseArchive(false);
        theApp.controls.changeFileLabel("No File Loaded");
    }

    public void removeTempDir() {
        // The folder path is recomputed from user.home and tempDirName, not taken from the path
        // stored with setTempDir.
        theApp.fileStuff.delDir(tempDir());
        theApp.fileStuff.setTempDirFlag(false);
    }

    /**
     * The temp folder in the user's home, as MidaTia checks it at start.
     */
    private File tempDir() {
        return new File(System.getProperty("user.home") + System.getProperty("file.separator") + tempDirName);
    }
}
