/*
 * Holds the current page index and last-page bound, and turns each page change into calls on
 * CBPage and the window title. Outside zip mode, page n is the file pictures[n] in the temp path.
 * In zip mode it is zipEntries entry n+1, and entry n+2 is prefetched.
 */
package midatia;

import java.io.File;

public class CBPageStuff {
	private MidaTia theApp;
	private int currentPage = 0;
	private int lastPage;
	public String[] pictures;

	public CBPageStuff(MidaTia theApp) {
		this.theApp = theApp;
	}

	/**
	 * In zip mode the bound is lastPage-1 to match the one-entry offset; for example lastPage 10
	 * gives 9.
	 */
	public int getLastPage() {
		if (theApp.fileStuff.getZipFlag()) {
			return (lastPage - 1);
		} else {
			return lastPage;
		}
	}
    public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
    /**
     * Moving forward by exactly one keeps the prefetched image, which is already the entry about
     * to be shown. Any other jump clears it, so setPage decodes the requested entry.
     */
    public void setCurrentPage(int currentPage) {
		if (theApp.fileStuff.getZipFlag()) {
			// the buffered image only holds the following page
			if (currentPage != this.currentPage+1) {
				theApp.thePage.clearBuffImage();
			}
		}
		this.currentPage = currentPage;
		
		if (!theApp.fileStuff.getZipFlag()) {
			theApp.thePage.setPage(theApp.fileStuff.getTempPath()+File.separatorChar+pictures[this.currentPage]);
			theApp.utils.setMainTitle(pictures[this.currentPage]);
		}

		if (theApp.fileStuff.getZipFlag()) {
			if (currentPage+1 != theApp.fileStuff.zipEntries.size()) {
				theApp.thePage.setPage((String) theApp.fileStuff.zipEntries.get(currentPage+1));
				theApp.utils.setMainTitle((String) theApp.fileStuff.zipEntries.get(currentPage+1));
				
				if (currentPage+2 != theApp.fileStuff.zipEntries.size()) {
					theApp.thePage.loadBuffImage((String) theApp.fileStuff.zipEntries.get(currentPage+2));
				}
			}
		}
		// reset scrollbars
		theApp.utils.setScrollbarToZero();
    }

    public boolean getScale() {
		return theApp.thePage.getScale();
    }

    public void setScale(boolean bool) {
		theApp.thePage.setScale(bool);
    }
}
