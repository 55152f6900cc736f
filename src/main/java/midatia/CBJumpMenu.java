/*
 * Jump menu whose items each set the current page to a fixed index and then refresh the controls.
 * regenMenu rebuilds the items from a list of page names, and clearMenu leaves one placeholder
 * item.
 */
package midatia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class CBJumpMenu extends JMenu {

    public MidaTia theApp;

    public CBJumpMenu(MidaTia theApp) {
        this.theApp = theApp;
    }

    /**
     * Rebuilds the jump menu from the page names, grouping them in
     * submenus of 20 when there are more than 20 pages
     */
    public void regenMenu(String[] pageNames) {
        // Old items are removed first so repeated calls do not stack up.
        removeAll();
        if (pageNames.length > 20) {
            // Groups of 20 pages: 45 pages make groups of 20, 20 and 5; 40 pages make two groups.
            for (int i = 0; i < (pageNames.length + 19) / 20; i++) {
                JMenu submenu = new JMenu();
                int limit = 20;
                // Only a trailing partial group passes this test. For 45 pages, at i = 2 the
                // division 45/20 gives 2, so limit becomes 45 - 40 = 5. When the count is a
                // multiple of 20, length/20 equals the number of groups, so no i reaches it.
                if ( (pageNames.length / 20) == i) {
                    limit = pageNames.length - (i * 20);
                }
                for (int j = 0; j < limit; j++) {
                    JMenuItem item = new JMenuItem();
                    item.setText(pageNames[ (i * 20) + j]);
                    item.setToolTipText("Jump to...");
                    // Copied into a final local so each listener keeps its own zero-based page
                    // index.
                    final int k = (i * 20) + j;
                    item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            theApp.pageStuff.setCurrentPage(k);
                            theApp.controls.processButtons();
                        }
                    });
                    submenu.add(item);
                }
                // Groups are labelled from Group 0 upward.
                submenu.setText("Group " + i);
                add(submenu);
            }
        }
        else {
            for (int i = 0; i < pageNames.length; i++) {
                JMenuItem item = new JMenuItem();
                item.setText(pageNames[i]);
                item.setToolTipText("Jump to...");
                final int k = i;
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        theApp.pageStuff.setCurrentPage(k);
                        theApp.controls.processButtons();
                    }
                });
                add(item);
            }

        }
    }

    public void clearMenu() {
        this.removeAll();
        this.add(new JMenuItem("No Files"));
    }
}
