/*
 * JUnit 4 tests that build a fresh MidaTia before each test and dispose its frame afterwards. They
 * drive the program the way a user would, through the loader, the control buttons, key presses and
 * menu items. They read the results back from the frame title, the page label's icon, the file
 * label and the jump menu. Most tests open archives from the test resources; a few check that the
 * temp folder is created and removed at the right times.
 */
package midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs through the program as main builds it; user.home points into target/ (pom.xml).
 */
public class MidaTiaTest {

    private MidaTia theApp;

    @Before
    public void start() {
        theApp = new MidaTia();
    }

    @After
    public void stop() {
        theApp.frame.dispose();
    }

    private void open(String name) {
        // Mode 1 skips the file dialog, and getPath turns the resource URL into a file path.
        theApp.loader.openArchive(1, getClass().getResource("/archives/" + name).getPath());
    }

    private File tempDir() {
        // Builds the same folder as the loader's private tempDir, so tests can check whether it
        // exists.
        return new File(System.getProperty("user.home"), theApp.loader.tempDirName);
    }

    private ImageIcon shown() {
        // The page shows its image as the icon of its first child label; the icon's description
        // holds the image file name.
        return (ImageIcon) ((JLabel) theApp.thePage.getComponent(0)).getIcon();
    }

    private String title() {
        return theApp.frame.getTitle();
    }

    private String fileLabel() {
        // Component 7 of the control strip is the file name label, placed after the seven buttons.
        return ((JLabel) theApp.controls.getComponent(7)).getText();
    }

    private JButton button(int index) {
        return (JButton) theApp.controls.getComponent(index);
    }

    /** 1 for enabled, in strip order: previous archive, previous, first, scale, last, next, next archive. */
    private String buttons() {
        String states = "";
        for (int i = 0; i < 7; i++) {
            // Each button adds one character, so "1001110" means previous archive, scale, last and
            // next are enabled.
            states += button(i).isEnabled() ? "1" : "0";
        }
        return states;
    }

    private String jumpItems() {
        String items = "";
        for (int i = 0; i < theApp.menu.jumpMenu.getItemCount(); i++) {
            items += " " + theApp.menu.jumpMenu.getItem(i).getText();
        }
        // Items are joined with a leading space each, and trim removes the first one, so an empty
        // menu gives "".
        return items.trim();
    }

    private void key(int code) {
        KeyListener[] listeners = theApp.thePage.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
            // Calling keyPressed directly on every listener skips focus and the event queue, so
            // the page has changed by the time key returns.
            listeners[i].keyPressed(new KeyEvent(theApp.thePage, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        }
    }

    private String[] names(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            // Fake page names p0 to p(count-1), used to test how the jump menu groups pages.
            names[i] = "p" + i;
        }
        return names;
    }

    @Test
    public void startShowsStartPageAndRemovesLeftoverTempDir() throws Exception {
        // Disposes the frame built by @Before so that the next MidaTia is built after a leftover
        // temp folder has been planted.
        theApp.frame.dispose();
        new File(tempDir(), "Comic").mkdirs();
        new File(tempDir(), "Comic/old.png").createNewFile();
        theApp = new MidaTia();
        // The planted folder holds a subfolder with a file, so startup has to remove a folder that
        // is not empty.
        assertFalse(tempDir().exists());
        assertTrue(shown().getDescription().endsWith("midatia08.jpg"));
        assertEquals("0000000", buttons());
        assertEquals("No File Loaded", fileLabel());
    }

    @Test
    public void openZipSortsAllEntries() {
        open("pages.cbz");
        assertTrue(title().endsWith("File: page01.png"));
        assertEquals(60, shown().getIconWidth());
        assertEquals(2, theApp.pageStuff.getLastPage());
        // Mixed extensions are sorted into one order by name.
        assertEquals("page01.png page02.jpg page03.png", jumpItems());
        assertEquals("pages.cbz", fileLabel());
        assertEquals("1001110", buttons());
        // A .txt path is rejected by the extension check, so no temp folder appears and the label
        // still names pages.cbz.
        theApp.loader.openArchive(1, "notes.txt");
        assertFalse(tempDir().exists());
        assertEquals("pages.cbz", fileLabel());
    }

    @Test
    public void openRarExtractsPagesFromItsFolder() {
        open("pages.cbr");
        String sep = File.separator;
        // RAR page names keep their folder and the platform separator, because they are paths
        // relative to the temp folder.
        assertTrue(title().endsWith("File: Comic" + sep + "page01.png"));
        assertEquals(80, shown().getIconHeight());
        assertTrue(new File(tempDir(), "Comic/page03.bmp").isFile());
        assertEquals("Comic" + sep + "page01.png Comic" + sep + "page02.png Comic" + sep + "page03.bmp", jumpItems());
        key(KeyEvent.VK_SPACE);
        // Two forward presses from page 0 reach page03.bmp, the one 40 pixels high.
        key(KeyEvent.VK_SPACE);
        assertEquals(40, shown().getIconHeight());
    }

    @Test
    public void textEntryShowsNotAnImage() {
        open("mixed.cbz");
        assertTrue(title().endsWith("File: notes.txt"));
        // A text entry gets the placeholder image instead of an error.
        assertTrue(shown().getDescription().endsWith("notanimage.png"));
        key(KeyEvent.VK_SPACE);
        assertEquals(80, shown().getIconHeight());

        theApp.loader.openArchive(1, getClass().getResource("/faults/textlast.cbz").getPath());
        assertEquals(80, shown().getIconHeight());
        key(KeyEvent.VK_SPACE);
        // Here the text entry comes last, so the placeholder appears only after paging forward
        // from the first page.
        assertTrue(shown().getDescription().endsWith("notanimage.png"));

        theApp.loader.openArchive(1, getClass().getResource("/faults/unreadable.cbr").getPath());
        key(KeyEvent.VK_SPACE);
        // Paging this RAR is expected to still reach page02.png.
        assertTrue(title().endsWith("page02.png"));
        assertEquals(150, shown().getIconHeight());
    }

    @Test
    public void closeRemovesTempDirAndResets() {
        open("pages.cbr");
        // Item 1 of menu 0 is the close action, which is disabled again once the close has run.
        theApp.menu.getMenu(0).getItem(1).doClick();
        assertFalse(tempDir().exists());
        assertEquals("0000000", buttons());
        // An empty jump menu still holds a single "No Files" item.
        assertEquals("No Files", jumpItems());
        assertTrue(title().endsWith("File: "));
        assertTrue(shown().getDescription().endsWith("midatia08.jpg"));
        assertEquals("No File Loaded", fileLabel());
        assertFalse(theApp.menu.getMenu(0).getItem(1).isEnabled());
    }

    @Test
    public void pagingByButtons() {
        open("pages.cbz");
        // Buttons 4, 1, 2 and 5 are last, previous, first and next.
        button(4).doClick();
        assertTrue(title().endsWith("page03.png"));
        assertEquals("1111000", buttons());
        button(1).doClick();
        assertTrue(title().endsWith("page02.jpg"));
        button(2).doClick();
        assertTrue(title().endsWith("page01.png"));
        assertEquals("1001110", buttons());
        button(5).doClick();
        assertTrue(title().endsWith("page02.jpg"));
        assertEquals("1111110", buttons());
    }

    @Test
    public void pagingByKeysStopsAtBothEnds() {
        open("pages.cbz");
        // Two presses reach the third and last page; the third press has to leave it there.
        for (int i = 0; i < 3; i++) {
            key(KeyEvent.VK_SPACE);
        }
        assertTrue(title().endsWith("page03.png"));
        assertEquals(100, shown().getIconHeight());
        assertEquals("1111000", buttons());
        for (int i = 0; i < 3; i++) {
            key(KeyEvent.VK_B);
        }
        assertTrue(title().endsWith("page01.png"));
        assertEquals("1001110", buttons());
    }

    @Test
    public void jumpMenuChangesPageAndButtons() {
        open("pages.cbz");
        theApp.menu.jumpMenu.getItem(2).doClick();
        assertTrue(title().endsWith("page03.png"));
        assertEquals("1111000", buttons());

        // 45 names give groups of 20, 20 and 5, so the third group holds 5 items.
        theApp.menu.jumpMenu.regenMenu(names(45));
        assertEquals("Group 0 Group 1 Group 2", jumpItems());
        assertEquals(5, ((JMenu) theApp.menu.jumpMenu.getItem(2)).getItemCount());
        ((JMenu) theApp.menu.jumpMenu.getItem(0)).getItem(1).doClick();
        assertTrue(title().endsWith("page02.jpg"));
        assertEquals("1111110", buttons());

        // 40 names fill exactly two groups with no empty third, and p39 is item 19 of the second.
        theApp.menu.jumpMenu.regenMenu(names(40));
        assertEquals("Group 0 Group 1", jumpItems());
        assertEquals("p39", ((JMenu) theApp.menu.jumpMenu.getItem(1)).getItem(19).getText());
    }

    @Test
    public void nextAndPreviousArchiveWalkTheFolder() {
        open("mixed.cbz");
        // Previous archive is disabled, so mixed.cbz is the first archive in its folder.
        assertEquals("0001111", buttons());
        key(KeyEvent.VK_M);
        assertTrue(title().endsWith("page01.png"));
        assertEquals("pages.cbr", fileLabel());
        button(6).doClick();
        // Leaving the RAR for pages.cbz removes its temp folder.
        assertFalse(tempDir().exists());
        assertEquals("pages.cbz", fileLabel());
        assertEquals("1001110", buttons());
        // N steps back to the previous archive, and button 0 steps back again to mixed.cbz.
        key(KeyEvent.VK_N);
        assertEquals("pages.cbr", fileLabel());
        button(0).doClick();
        assertTrue(title().endsWith("notes.txt"));
        assertEquals("0001111", buttons());
    }

    @Test
    public void scaleFitsPageToViewportHeight() {
        open("pages.cbz");
        key(KeyEvent.VK_SPACE);
        button(3).doClick();
        assertEquals(theApp.scrollPane.getViewport().getExtentSize().height, shown().getIconHeight());
        key(KeyEvent.VK_S);
        // S returns the second page to its own height of 90 pixels.
        assertEquals(90, shown().getIconHeight());
    }

    @Test
    public void optionsToggleScrollbarsAndControls() {
        JMenu options = theApp.menu.getMenu(2);
        try {
            // Items 0 and 1 of the options menu toggle the scrollbars and the control strip; a
            // second click restores them.
            options.getItem(0).doClick();
            options.getItem(1).doClick();
            assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, theApp.scrollPane.getVerticalScrollBarPolicy());
            assertEquals(null, theApp.controls.getParent());
            options.getItem(0).doClick();
            options.getItem(1).doClick();
            assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, theApp.scrollPane.getVerticalScrollBarPolicy());
            assertEquals(theApp.frame.getContentPane(), theApp.controls.getParent());
        } finally {
            // The toggles are stored as preferences, so the keys are removed so they are not
            // carried into later runs.
            theApp.prefs.remove("scrollbars_visible");
            theApp.prefs.remove("toolbar_visible");
        }
    }

    @Test
    public void aboutBoxShowsLicenceAndCloses() throws Exception {
        final CBAboutBox box = new CBAboutBox(theApp.frame);
        JScrollPane pane = (JScrollPane) ((JPanel) box.getContentPane().getComponent(1)).getComponent(0);
        String text = ((JTextArea) pane.getViewport().getView()).getText();
        assertTrue(text.startsWith("This program is licensed under the GPL version 2 license."));
        assertTrue(text.contains("GNU GENERAL PUBLIC LICENSE\n") && text.contains("Version 2, June 1991"));
        // setVisible runs on the event thread, so the test thread goes on and polls for up to 100
        // times 50 ms.
        SwingUtilities.invokeLater(() -> box.setVisible(true));
        for (int i = 0; i < 100 && !box.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(box.isShowing());
        JButton close = (JButton) ((JPanel) box.getContentPane().getComponent(2)).getComponent(0);
        // invokeAndWait makes sure the click has finished on the event thread before visibility is
        // checked.
        SwingUtilities.invokeAndWait(() -> close.doClick());
        assertFalse(box.isVisible());
        box.dispose();
    }
}
