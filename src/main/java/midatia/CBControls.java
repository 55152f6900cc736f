/*
 * Builds a fixed-size strip of seven icon buttons and a file-name label that drive paging and
 * archive switching through the shared application object. Each click handler asks
 * theApp.pageStuff or theApp.fileStuff to move, then calls processButtons to work out from the new
 * position which buttons are enabled, then gives keyboard focus back to theApp.thePage. All
 * buttons start disabled. The owner must call processButtons once there is something to show, and
 * disableButtons to turn the buttons off again. The icons are loaded into one array before any
 * button is built, because the builder reads them by index.
 */
package midatia;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CBControls extends JPanel {

    private JButton prevPageButton;
    private JButton firstPageButton;
    private JButton lastPageButton;
    private JButton nextPageButton;
    private JButton prevArchiveButton;
    private JButton nextArchiveButton;
    private JButton scaleButton;
    private JLabel fileLabel;
    /**
     * Initial text of fileLabel, used once when the label is created.
     */
    private String defaultLabel = new String("No File Loaded");
    private MidaTia theApp;
    /**
     * Icons come in triples of normal, pressed and disabled images: 0-2 previous archive, 3-5
     * previous page, 6-8 first page, 9-11 and 12-14 the two scale states, 15-17 last page, 18-20
     * next page, 21-23 next archive.
     */
    private ImageIcon[] buttons = new ImageIcon[24];

  /** Creates new form CBControls */
  public CBControls(MidaTia theApp) {
      // initComponents runs before theApp is assigned. That works because it only registers
      // listeners, and theApp is read only when a button is clicked.
      initComponents();
      this.theApp = theApp;
  }

  private void initComponents() {
    // This must come first, because every setIcon call below reads the buttons array, which holds
    // only nulls until this fills it.
    loadButtonIcons();
    prevPageButton = new JButton();
    firstPageButton = new JButton();
    prevArchiveButton = new JButton();
    lastPageButton = new JButton();
    nextPageButton = new JButton();
    nextArchiveButton = new JButton();
    scaleButton = new JButton();
    setLayout(new GridBagLayout());
    // Minimum, maximum and preferred sizes are all 50 by 60, so the panel asks its container for
    // one fixed size.
    setMaximumSize(new Dimension(50, 60));
    setMinimumSize(new Dimension(50, 60));
    setPreferredSize(new Dimension(50, 60));
    prevArchiveButton.setIcon(buttons[0]);
    prevArchiveButton.setPressedIcon(buttons[1]);
    prevArchiveButton.setDisabledIcon(buttons[2]);
    prevArchiveButton.setBorderPainted(false);
    prevArchiveButton.setToolTipText("Go to Previous archive");
    prevArchiveButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            previousArchiveButtonPressed(e);
        }
    });

    // Each component gets a fresh default GridBagConstraints, whose relative placement puts it to
    // the right of the previous one. The add order here is therefore the on-screen order: previous
    // archive, previous page, first page, scale, last page, next page, next archive, then the
    // label.
    add(prevArchiveButton, new GridBagConstraints());

    prevPageButton.setIcon(buttons[3]);
    prevPageButton.setPressedIcon(buttons[4]);
    prevPageButton.setDisabledIcon(buttons[5]);
    prevPageButton.setBorderPainted(false);
    prevPageButton.setToolTipText("Go to previous page");
    prevPageButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            previousButtonPressed(e);
                }
            });
    add(prevPageButton, new GridBagConstraints());

    firstPageButton.setIcon(buttons[6]);
    firstPageButton.setPressedIcon(buttons[7]);
    firstPageButton.setDisabledIcon(buttons[8]);
    firstPageButton.setBorderPainted(false);
    firstPageButton.setToolTipText("Go to first page");
    firstPageButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            firstButtonPressed(e);
                }
            });
    add(firstPageButton, new GridBagConstraints());

    // The scale button starts with icons 9-11, and processButtons swaps to 12-14 whenever scaling
    // is off.
    scaleButton.setIcon(buttons[9]);
    scaleButton.setPressedIcon(buttons[10]);
    scaleButton.setDisabledIcon(buttons[11]);
    scaleButton.setBorderPainted(false);
    scaleButton.setToolTipText("Scale page to screen");
    scaleButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            scaleButtonPressed(e);
        }
    });
    add(scaleButton, new GridBagConstraints());

    lastPageButton.setIcon(buttons[15]);
    lastPageButton.setPressedIcon(buttons[16]);
    lastPageButton.setDisabledIcon(buttons[17]);
    lastPageButton.setBorderPainted(false);
    lastPageButton.setToolTipText("Go to last page");
    lastPageButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            lastButtonPressed(e);
        }
    });
    add(lastPageButton, new GridBagConstraints());

    nextPageButton.setIcon(buttons[18]);
    nextPageButton.setPressedIcon(buttons[19]);
    nextPageButton.setDisabledIcon(buttons[20]);
    nextPageButton.setBorderPainted(false);
    nextPageButton.setToolTipText("Go to next page");
    nextPageButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             nextButtonPressed(e);
         }
    });
    add(nextPageButton, new GridBagConstraints());

    nextArchiveButton.setIcon(buttons[21]);
    nextArchiveButton.setPressedIcon(buttons[22]);
    nextArchiveButton.setDisabledIcon(buttons[23]);
    nextArchiveButton.setBorderPainted(false);
    nextArchiveButton.setToolTipText("Go to next archive");
    nextArchiveButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            nextArchiveButtonPressed(e);
        }
    });
    add(nextArchiveButton, new GridBagConstraints());

    fileLabel = new JLabel(defaultLabel);
    add(fileLabel, new GridBagConstraints());

    // Everything starts disabled, and processButtons is the only shown call that turns buttons
    // back on.
    prevArchiveButton.setEnabled(false);
    nextArchiveButton.setEnabled(false);
    prevPageButton.setEnabled(false);
    nextPageButton.setEnabled(false);
    scaleButton.setEnabled(false);
    firstPageButton.setEnabled(false);
    lastPageButton.setEnabled(false);
  }

  /**
   * Steps the archive list back one entry (getPreviousArchive does nothing at index 0), then
   * refreshes the buttons. The next-archive handler below mirrors this at the other end.
   */
  private void previousArchiveButtonPressed(ActionEvent e){
      theApp.fileStuff.getPreviousArchive();
      processButtons();
      giveBackFocus();
  }

  private void nextArchiveButtonPressed(ActionEvent e){
      theApp.fileStuff.getNextArchive();
      processButtons();
      giveBackFocus();
  }

  /**
   * Flips the scale setting, then passes the current page number back to setCurrentPage, so the
   * same page is set again after the setting has changed and before the icons are updated.
   */
  private void scaleButtonPressed(ActionEvent e) {
      if (theApp.pageStuff.getScale() == true) {
          theApp.pageStuff.setScale(false);
      }
      else {
          theApp.pageStuff.setScale(true);
      }
      theApp.pageStuff.setCurrentPage(theApp.pageStuff.getCurrentPage());
      processButtons();
      giveBackFocus();
  }

  private void nextButtonPressed(ActionEvent e) {
      // The guard keeps the page from going past getLastPage. At the last page a click only
      // refreshes the buttons and focus.
      if (theApp.pageStuff.getCurrentPage() != theApp.pageStuff.getLastPage()) {
          theApp.pageStuff.setCurrentPage(theApp.pageStuff.getCurrentPage()+1);
      }
      processButtons();
      giveBackFocus();
  }

  private void lastButtonPressed(ActionEvent e) {
      theApp.pageStuff.setCurrentPage(theApp.pageStuff.getLastPage());
      processButtons();
      giveBackFocus();
  }

  private void previousButtonPressed(ActionEvent e) {
      // Same guard at the low end: pages count from 0, so a click on page 0 leaves the page
      // unchanged.
      if (theApp.pageStuff.getCurrentPage() != 0) {
          theApp.pageStuff.setCurrentPage(theApp.pageStuff.getCurrentPage()-1);
      }
      processButtons();
      giveBackFocus();
  }

  private void firstButtonPressed(ActionEvent e) {
      theApp.pageStuff.setCurrentPage(0);
      processButtons();
      giveBackFocus();
  }

  protected void changeFileLabel(String label) {
      fileLabel.setText(label);
  }

  /**
   * Enables all seven buttons, then switches off those that lead nowhere from the current
   * position. For example, current page 0 with last page 0 disables first, previous, next and last
   * together, leaving scale and any archive buttons that still apply. It is called after every
   * page, archive or scale change so the buttons and the scale icon match the state.
   */
  protected void processButtons() {
      prevArchiveButton.setEnabled(true);
      prevPageButton.setEnabled(true);
      firstPageButton.setEnabled(true);
      scaleButton.setEnabled(true);
      lastPageButton.setEnabled(true);
      nextPageButton.setEnabled(true);
      nextArchiveButton.setEnabled(true);
      if (theApp.pageStuff.getCurrentPage() == 0) {
          firstPageButton.setEnabled(false);
          prevPageButton.setEnabled(false);
      }
      if (theApp.pageStuff.getCurrentPage() == theApp.pageStuff.getLastPage()) {
          nextPageButton.setEnabled(false);
          lastPageButton.setEnabled(false);
      }
      if (theApp.fileStuff.isFirstArchive() == true) {
          prevArchiveButton.setEnabled(false);
      }
      if (theApp.fileStuff.isLastArchive() == true) {
          nextArchiveButton.setEnabled(false);
      }
      // The icon set tracks the scale state, 9-11 while scaling is on and 12-14 while it is off.
      // The disabled icon is swapped as well, so it matches when disableButtons greys the button.
      if (theApp.pageStuff.getScale() == true) {
          scaleButton.setIcon(buttons[9]);
          scaleButton.setPressedIcon(buttons[10]);
          scaleButton.setDisabledIcon(buttons[11]);
      }
      else {
          scaleButton.setIcon(buttons[12]);
          scaleButton.setPressedIcon(buttons[13]);
          scaleButton.setDisabledIcon(buttons[14]);
      }
  }

  /**
   * Turns off all seven buttons but leaves the label text and the current scale icons as they are.
   */
  protected void disableButtons() {
      prevArchiveButton.setEnabled(false);
      prevPageButton.setEnabled(false);
      firstPageButton.setEnabled(false);
      scaleButton.setEnabled(false);
      lastPageButton.setEnabled(false);
      nextPageButton.setEnabled(false);
      nextArchiveButton.setEnabled(false);
  }

  /**
   * Puts keyboard focus back on the page view after a click so it does not stay on the pressed
   * button.
   */
  private void giveBackFocus() {
      theApp.thePage.requestFocus();
  }

  private void loadButtonIcons() {
    // Images are resolved relative to the CBControls class, so they must sit beside it in the
    // midatia package on the classpath. getResource returns null for a name it cannot find.
    buttons[0] = new ImageIcon(CBControls.class.getResource("prevarchive.gif"));
    buttons[1] = new ImageIcon(CBControls.class.getResource("prevarchive_c.gif"));
    buttons[2] = new ImageIcon(CBControls.class.getResource("prevarchive_d.gif"));
    buttons[3] = new ImageIcon(CBControls.class.getResource("prevpage.gif"));
    buttons[4] = new ImageIcon(CBControls.class.getResource("prevpage_c.gif"));
    buttons[5] = new ImageIcon(CBControls.class.getResource("prevpage_d.gif"));
    buttons[6] = new ImageIcon(CBControls.class.getResource("firstpage.gif"));
    buttons[7] = new ImageIcon(CBControls.class.getResource("firstpage_c.gif"));
    buttons[8] = new ImageIcon(CBControls.class.getResource("firstpage_d.gif"));
    buttons[9] = new ImageIcon(CBControls.class.getResource("mag+.gif"));
    buttons[10] = new ImageIcon(CBControls.class.getResource("mag+_c.gif"));
    buttons[11] = new ImageIcon(CBControls.class.getResource("mag+_d.gif"));
    buttons[12] = new ImageIcon(CBControls.class.getResource("mag-.gif"));
    buttons[13] = new ImageIcon(CBControls.class.getResource("mag-_c.gif"));
    buttons[14] = new ImageIcon(CBControls.class.getResource("mag-_d.gif"));
    buttons[15] = new ImageIcon(CBControls.class.getResource("lastpage.gif"));
    buttons[16] = new ImageIcon(CBControls.class.getResource("lastpage_c.gif"));
    buttons[17] = new ImageIcon(CBControls.class.getResource("lastpage_d.gif"));
    buttons[18] = new ImageIcon(CBControls.class.getResource("nextpage.gif"));
    buttons[19] = new ImageIcon(CBControls.class.getResource("nextpage_c.gif"));
    buttons[20] = new ImageIcon(CBControls.class.getResource("nextpage_d.gif"));
    buttons[21] = new ImageIcon(CBControls.class.getResource("nextarchive.gif"));
    buttons[22] = new ImageIcon(CBControls.class.getResource("nextarchive_c.gif"));
    buttons[23] = new ImageIcon(CBControls.class.getResource("nextarchive_d.gif"));
  }

}
