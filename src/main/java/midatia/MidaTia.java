/*
 * Builds the viewer and acts as the shared hub: each helper receives this object and reaches the
 * others through its public fields. The constructor creates the window and helpers and removes a
 * temp directory left in the user's home. It then lays out the controls and a scroll pane holding
 * the page panel according to two stored preferences. redrawMidaTia reapplies those preferences,
 * and exitMidaTia removes the temp directory before quitting.
 */
package midatia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class MidaTia
{
    public CBArchiveLoader loader;
    public CBFrame frame;
    public CBFileStuff fileStuff;
	public CBPageStuff pageStuff;
	public CBPage thePage;
	public CBUtils utils;
	public CBMenu menu;
	public CBControls controls;
	/**
	 * Per-user preferences for this package; toolbar_visible and scrollbars_visible both default
	 * to true when unset.
	 */
	public Preferences prefs = Preferences.userNodeForPackage(this.getClass());
	public JScrollPane scrollPane = new JScrollPane();
	
	
	// window settings
	private int prefScrollx = 640;
	private int prefScrolly = 480;
	private int minScrollx = 640;
	private int minScrolly = 480;
	
	public static void main(String[] args)
    {
		new MidaTia();
    }
	
	// constructor
	public MidaTia()
	{
		// objects first
	 	frame = new CBFrame(this);
		fileStuff = new CBFileStuff(this);
		pageStuff = new CBPageStuff(this);
	 	loader = new CBArchiveLoader(this);
	 	utils = new CBUtils(this);
	 	menu = new CBMenu(this);
	 	controls = new CBControls(this);
		
		// check for a leftover temp dir
		File temp = new File(System.getProperty("user.home")+System.getProperty("file.separator")+loader.tempDirName);
		if (temp.exists()) {
			loader.removeTempDir();
		}
		
		// menu
		frame.setJMenuBar(menu);
		frame.setVisible(true);
		if (prefs.getBoolean("toolbar_visible", true)) {
			frame.getContentPane().add(controls, BorderLayout.SOUTH);
		}
		// image area use a scroll pane so we can scroll big images
		thePage = new CBPage(this);

		if (prefs.getBoolean("scrollbars_visible",true)) {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		} else {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		
		scrollPane.setDoubleBuffered(true);
        scrollPane.setMinimumSize(new Dimension(minScrollx, minScrolly));
		
		scrollPane.setPreferredSize(new Dimension(prefScrollx, prefScrolly));

		// The page panel is the viewport's view, so an image larger than the viewport can be
		// scrolled.
		scrollPane.setViewportView(thePage);
        // scroll back to the top
		scrollPane.getVerticalScrollBar().setValue(0);
		scrollPane.getHorizontalScrollBar().setValue(0);
        frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
		frame.getContentPane().validate();
    }
	/**
	 * Adds or removes the controls and switches the scroll bar policy to always or never, then
	 * revalidates so the change shows at once.
	 */
	public void redrawMidaTia() {
		if (prefs.getBoolean("toolbar_visible", true)) {
			frame.getContentPane().add(controls, BorderLayout.SOUTH);
		} else {
			frame.getContentPane().remove(controls);
		}
		
		if (prefs.getBoolean("scrollbars_visible",true)) {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		} else {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		frame.getContentPane().validate();
	}
	
	public void exitMidaTia() {
		// The temp directory is removed only when the file helper reports one in use.
		if (fileStuff.getTempDirFlag()) {
			loader.removeTempDir();
		}
		System.exit(0);
	}
}
