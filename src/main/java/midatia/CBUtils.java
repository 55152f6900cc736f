/*
 * Small helpers used across the app: setting the window title, checking the platform and resetting
 * the page's scroll position.
 */
package midatia;

public class CBUtils {
	private MidaTia theApp;
    private String programName = "MidaTia";
	private String versionString = "0.8";

	// ctor
	public CBUtils(MidaTia theApp) {
		this.theApp = theApp;
	}

    public void setMainTitle(String string) {
		// For example, "MidaTia: 0.8 File: page01.jpg".
		theApp.frame.setTitle(programName+": "+versionString+" File: "+string);
    }
	
	/**
	 * Returns 0 for Linux, 1 for Windows and 2 for Mac OS X, and 0 for any other name. The first
	 * two tests ignore case; the Mac test does not.
	 */
	public int checkOS() {
	    if (System.getProperty("os.name").toLowerCase().contains("linux")) {
			System.out.println("Linux");
			return 0;
		}
		else if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			System.out.println("Windows");
			return 1;
		}
		else if (System.getProperty("os.name").contains("Mac OS X")) {
			System.out.println("Mac");
			return 2;
		}
		System.out.println("Unknown OS");
		System.out.println("Trying linux mode");
		System.out.println("Your OS reports as:");
		System.out.println(System.getProperty("os.name"));
		return 0;
	}

	/**
	 * Called after each page change so a new page starts at its top-left corner.
	 */
	public void setScrollbarToZero() {
	    theApp.scrollPane.getVerticalScrollBar().setValue(0);
		theApp.scrollPane.getHorizontalScrollBar().setValue(0);
	}
}
