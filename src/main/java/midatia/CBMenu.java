/*
 * Menu bar with File, Jump, Options and Help menus in that order, each forwarding its choices to
 * the shared application object. Open and close go to theApp.loader and Quit to exitMidaTia. The
 * two Options items toggle stored boolean preferences and then call redrawMidaTia, and About opens
 * a dialog. The Jump menu is exposed so other classes can rebuild it, and the Close item is
 * switched through enableCloseArchive.
 */
package midatia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class CBMenu extends JMenuBar {

    private MidaTia theApp;

    private JMenu fileMenu = new JMenu();
    private JMenuItem openItem = new JMenuItem();
    private JMenuItem closeItem = new JMenuItem();
    private JMenuItem quitItem = new JMenuItem();
    protected CBJumpMenu jumpMenu;
    private JMenu helpMenu = new JMenu();
    private JMenuItem aboutItem = new JMenuItem();
    private CBAboutBox aboutDialog;
    private JMenu optionsMenu = new JMenu();
    private JMenuItem barsItem = new JMenuItem();
    private JMenuItem controlsItem = new JMenuItem();

  /** Creates new form CBMenu */
  public CBMenu(MidaTia theApp) {

      this.theApp = theApp;

      fileMenu.setText("File");
      fileMenu.setToolTipText("File Menu");
      openItem.setText("Open Archive");
      openItem.setToolTipText("Open a comic archive");
      openItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              openActionPerformed(e);
          }
      });
      closeItem.setText("Close Archive");
      closeItem.setToolTipText("Close archive");
      closeItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              closeActionPerformed(e);
          }
      });
      // Close starts disabled, and enableCloseArchive is the shown way to turn it on.
      closeItem.setEnabled(false);
      quitItem.setText("Quit");
      quitItem.setToolTipText("Quit MidaTia");
      quitItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              quitActionPerformed(e);
          }
      });
      fileMenu.add(openItem);
      fileMenu.add(closeItem);
      fileMenu.addSeparator();
      fileMenu.add(quitItem);
      add(fileMenu);

      // Built with the application reference so its items can change pages. It has no items until
      // regenMenu or clearMenu fills it.
      jumpMenu = new CBJumpMenu(theApp);
      jumpMenu.setText("Jump");
      jumpMenu.setToolTipText("Jump Menu");

      add(jumpMenu);

      optionsMenu.setText("Options");
      optionsMenu.setToolTipText("Select program options");

      barsItem.setText("Scrollbars Visible");
      barsItem.setToolTipText("Make scroll bars visible/not visible");
      barsItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)  {
              barsActionPerformed(e);
          }
      });
      controlsItem.setText("Controls Visible");
      controlsItem.setToolTipText("Make controls visible/not visible");
      controlsItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)  {
              controlsActionPerformed(e);
          }
      });

      optionsMenu.add(barsItem);
      optionsMenu.add(controlsItem);
      add(optionsMenu);

      helpMenu.setText("Help");
      helpMenu.setToolTipText("Help Menu");
      aboutItem.setText("About");
      aboutItem.setToolTipText("About this program");
      aboutItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              aboutActionPerformed(e);
          }
      });
      helpMenu.add(aboutItem);
      add(helpMenu);
  }

  private void openActionPerformed(ActionEvent e) {
      // Passes 0 with an empty path, whereas CBFileStuff passes 1 with a full path when it steps
      // between archives.
      theApp.loader.openArchive(0, "");
  }

  private void closeActionPerformed(ActionEvent e) {
      theApp.loader.closeArchive(e);
  }

  private void quitActionPerformed(ActionEvent e) {
      theApp.exitMidaTia();
  }

  private void aboutActionPerformed(ActionEvent e) {
      // A new dialog owned by theApp.frame is created on each choice and stored in aboutDialog.
      aboutDialog = new CBAboutBox(theApp.frame);
      aboutDialog.setVisible(true);
  }

  private void barsActionPerformed(ActionEvent e) {
      // An unset preference reads as true, so the first toggle stores false. redrawMidaTia is
      // called only after the new value is stored.
      if (theApp.prefs.getBoolean("scrollbars_visible", true) == true) {
          theApp.prefs.putBoolean("scrollbars_visible", false);
      }
      else {
          theApp.prefs.putBoolean("scrollbars_visible", true);
      }
      theApp.redrawMidaTia();
  }

  private void controlsActionPerformed(ActionEvent e) {
      // Same toggle pattern as the scrollbar option, with toolbar_visible also defaulting to true
      // when it is unset.
      if (theApp.prefs.getBoolean("toolbar_visible", true) == true) {
          theApp.prefs.putBoolean("toolbar_visible", false);
      }
      else {
          theApp.prefs.putBoolean("toolbar_visible", true);
      }
      theApp.redrawMidaTia();
  }

  /**
   * Sets the Close item's enabled state after construction.
   */
  protected void enableCloseArchive(boolean b) {
      closeItem.setEnabled(b);
  }
}
