/*
 * Displays one comic page as an icon in a centred label, loading it either from a file path or
 * from a named entry in the open zip archive, depending on the file helper's zip flag. CBPageStuff
 * drives it through setPage, loadBuffImage and clearBuffImage. In zip mode buffimage holds one
 * decoded page ahead, so the next forward step can be shown without reading the archive again.
 * After loading, the scaleing flag decides whether the page is fitted to the viewport height. Key
 * presses on the panel change page, scale or archive through the app's other helpers, then refresh
 * the control buttons.
 */
package midatia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CBPage extends JPanel {

    private JLabel pageLabel;
    /**
     * When true, setPage scales each newly set page to the viewport height; it is toggled through
     * setScale, for example by the S key.
     */
    private boolean scaleing = false;
    private boolean notimage = false;
    private Dimension originalSize = new Dimension(0, 0);
    private MidaTia theApp;
    private String defaultImage = "midatia08.jpg";
    private String notAnImage = "notanimage.png";
    private FileInputStream fin;
    private ZipInputStream zin;
    private ImageInputStream iin;
    private ZipEntry currentEntry;
    private ImageReader imageReader;
    private BufferedImage tempimage;
    /**
     * Zip mode only: the decoded image of the page setPage will show next, or null when nothing is
     * prefetched. setPage uses it without checking which entry it came from, so CBPageStuff clears
     * it whenever the next page is not the prefetched one.
     */
    private BufferedImage buffimage = null;
    private ImageIcon anIcon = new ImageIcon();
    private ImageIcon unScaledIcon = new ImageIcon();

    public CBPage(MidaTia theApp) {
        initComponents();
        this.theApp = theApp;
    }

    private void initComponents() {
        pageLabel = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        pageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The bundled default image is loaded from this package's resources and stays until a page
        // is set.
        pageLabel.setIcon(new ImageIcon(getClass().getResource(defaultImage)));

        add(pageLabel, java.awt.BorderLayout.CENTER);
        pageLabel.getAccessibleContext().setAccessibleName("cbpage01");
        // Only key presses matter; the release and typed events are ignored.
        addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent evt) {
                handleKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
            }

            @Override
            public void keyTyped(KeyEvent evt) {
            }
        });
    }

    /**
     * Up, down, right and left are recognised but do nothing. Space moves forward one page unless
     * already at getLastPage, and B moves back unless at page 0. S flips scaling, and M and N
     * switch to the next or previous archive. Every handled key then calls processButtons so the
     * controls match the new state.
     */
    public void handleKeyPressed(final KeyEvent evt) {
        // navigation
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
        }

        // paging
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
            if (theApp.pageStuff.getCurrentPage() != theApp.pageStuff.getLastPage()) {
                theApp.pageStuff.setCurrentPage((theApp.pageStuff.getCurrentPage() + 1));
            }
            theApp.controls.processButtons();
        }
        if (evt.getKeyCode() == KeyEvent.VK_B) {
            if (theApp.pageStuff.getCurrentPage() != 0) {
                theApp.pageStuff.setCurrentPage(theApp.pageStuff.getCurrentPage() - 1);
            }
            theApp.controls.processButtons();
        }
        if (evt.getKeyCode() == KeyEvent.VK_S) {
            if (theApp.pageStuff.getScale()) {
                theApp.pageStuff.setScale(false);
            } else {
                theApp.pageStuff.setScale(true);
            }
            // Setting the same page again reloads it with the new scale setting. In zip mode this
            // also drops the prefetched image, because the target is not current+1.
            theApp.pageStuff.setCurrentPage(theApp.pageStuff.getCurrentPage());
            theApp.controls.processButtons();
        }
        if (evt.getKeyCode() == KeyEvent.VK_M) {
            theApp.fileStuff.getNextArchive();
            theApp.controls.processButtons();
        }
        if (evt.getKeyCode() == KeyEvent.VK_N) {

            theApp.fileStuff.getPreviousArchive();
            theApp.controls.processButtons();
        }
    }

    /**
     * Forced true so the panel can take keyboard focus and its key listener gets events; setPage
     * requests focus after each page.
     */
    @Override
    public boolean isFocusable() {
        return true;
    }

    /**
     * Outside zip mode string is a file path; in zip mode it is an entry name. In zip mode the
     * entry is decoded only when nothing is buffered; otherwise the buffered image is shown
     * whatever string says.
     */
    public void setPage(String string) {
        if (!theApp.fileStuff.getZipFlag()) {
            try {
                fin = new FileInputStream(string);
                iin = ImageIO.createImageInputStream(fin);
            } catch (FileNotFoundException fnfe) {
                System.err.println("Problem finding: " + string);
                System.err.println("Error: " + fnfe);
            } catch (IOException e) {
                System.err.println("Problem with IO in CBPage: " + e);
            }
            imageReader = null;
            tempimage = null;
            Iterator readers = null;

            // The reader is chosen from the name's ending, ignoring case, taking the first reader
            // ImageIO offers for that suffix; for example Page1.JPEG uses the jpg reader.
            if (string.toLowerCase().endsWith("jpg") || string.toLowerCase().endsWith("jpeg")) {
                readers = ImageIO.getImageReadersBySuffix("jpg");
                imageReader = (ImageReader) readers.next();
            }
            if (string.toLowerCase().endsWith("png")) {
                readers = ImageIO.getImageReadersBySuffix("png");
                imageReader = (ImageReader) readers.next();
            }
            if (string.toLowerCase().endsWith("bmp")) {
                readers = ImageIO.getImageReadersBySuffix("bmp");
                imageReader = (ImageReader) readers.next();
            }

            // A name without a jpg, jpeg, png or bmp ending leaves the label showing its previous
            // icon and skips the scaling, repaint and focus steps below.
            if (readers == null) {
                System.err.println("This is not an image file:" + string);
                try {
                    fin.close();
                    iin.close();
                } catch (IOException e) {
                    System.err.println("Problem closing streams: " + e);
                }
                return;
            } else {
                // The false argument lets the reader seek backwards in the stream; read(0) decodes
                // only the first image.
                imageReader.setInput(iin, false);

                try {
                    tempimage = imageReader.read(0);
                } catch (IOException e) {
                    System.err.println("IO problem reading image file: " + e);
                }
            }
            // anIcon is always the same object. Clearing the icon first makes setIcon see a real
            // change, so the label relayouts and repaints. An image that cannot be read shows the
            // notanimage icon.
            pageLabel.setIcon(null);
            anIcon.setImage(tempimage != null ? tempimage : new ImageIcon(CBPage.class.getResource(notAnImage)).getImage());
            pageLabel.setIcon(anIcon);

            // tidy up
            imageReader = null;
            if (tempimage != null) {
                tempimage.flush();
            }
            tempimage = null;
            try {
                iin.flush();
                fin.close();
                iin.close();
            } catch (IOException e) {
                System.err.println("Problem closing streams: " + e);
            }
        } else {
            // A null buffer means this page was not prefetched, so it is decoded now from the
            // archive into buffimage.
            if (buffimage == null) {
                System.out.println("No image in buffer, loading buffer");
                // An entry that is not a jpg or png, or cannot be decoded, shows the notanimage icon.
                if (!loadBuffImage(string)) {
                    pageLabel.setIcon(new ImageIcon(CBPage.class.getResource(notAnImage)));
                    return;
                }
            }
            pageLabel.setIcon(null);
            anIcon.setImage(buffimage);
            pageLabel.setIcon(anIcon);
            // Revalidating the content pane lets the scroll pane resize to the new image.
            theApp.frame.getContentPane().validate();
        }

        originalSize = pageLabel.getSize();
        // The image just loaded is copied into unScaledIcon and scaled to the viewport's visible
        // height, and the -1 width keeps the aspect ratio. For example, a 1000 by 2000 image in a
        // 480-pixel-high viewport becomes 240 by 480. Smaller images are enlarged the same way.
        if (scaleing) {
            unScaledIcon.setImage(anIcon.getImage());
            Image scaleImage =
                    unScaledIcon.getImage().getScaledInstance(
                    -1, theApp.scrollPane.getViewport().getExtentSize().height,
                    Image.SCALE_SMOOTH);
            pageLabel.setIcon(null);
            anIcon.setImage(scaleImage);
            pageLabel.setIcon(anIcon);
            theApp.frame.getContentPane().validate();
        }
        repaint();
        requestFocus();
    }

    /**
     * Only works in zip mode and returns false otherwise. The archive is reopened and scanned from
     * its first entry every time. Only jpg, jpeg and png entries are decoded. It returns true only
     * when the entry was decoded and all streams close without error.
     */
    public boolean loadBuffImage(String string) {
        if (theApp.fileStuff.getZipFlag()) {

            // read the named entry straight from the zip archive and keep it in memory
            fin = null;
            iin = null;
            zin = null;

            try {
                fin = new FileInputStream(theApp.fileStuff.getZipName());
            } catch (FileNotFoundException e) {
                System.err.println("Zip File not found in CBPage : " + e);
            }
            zin = new ZipInputStream(fin);
            currentEntry = null;
            try {
                // Entries are skipped one at a time because ZipInputStream reads only forward; the
                // match is an exact, case-sensitive name comparison.
                currentEntry = zin.getNextEntry();
                while (!currentEntry.getName().equals(string)) {
                    zin.closeEntry();
                    currentEntry = zin.getNextEntry();
                }
            } catch (IOException e) {
                System.err.println("problem with zip file in CBPage : " + e);
            }
            try {
                // The image stream wraps zin, so it reads only the bytes of the entry just found.
                iin = ImageIO.createImageInputStream(zin);
            } catch (IOException e) {
                System.err.println("Problem with IO in CBPage : " + e);
            }
            imageReader = null;
            buffimage = null;
            Iterator readers = null;
            if (currentEntry.getName().toLowerCase().endsWith("jpg") || currentEntry.getName().toLowerCase().endsWith("jpeg")) {
                readers = ImageIO.getImageReadersBySuffix("jpg");
                imageReader = (ImageReader) readers.next();
            }
            if (currentEntry.getName().toLowerCase().endsWith("png")) {
                readers = ImageIO.getImageReadersBySuffix("png");
                imageReader = (ImageReader) readers.next();
            }
            if (readers == null) {
                System.err.println("This file is not a bmp, jpg or png file");
                System.err.println(currentEntry.getName());
                // buffimage stays null; setPage shows the placeholder when this is the page to show.
                try {
                    iin.close();
                    zin.close();
                } catch (IOException e) {
                    System.err.println("Problem closing streams in CBPage: " + e);
                }
                return false;
            } else {
                imageReader.setInput(iin, false);
                try {
                    buffimage = imageReader.read(0);
                } catch (IOException e) {
                    System.err.println("Problem with IO in CBPage : " + e);
                }
            }
            // tidy up
            imageReader = null;
            // The current entry, the file, the zip stream and the image stream are closed in that
            // order. A failure while closing returns false even when the image was decoded, and
            // buffimage keeps that image.
            try {
                iin.flush();
                zin.closeEntry();
                fin.close();
                zin.close();
                iin.close();
                return buffimage != null;
            } catch (IOException e) {
                System.err.println("Problem closing streams in CBPage while loading buffimage: " + e);
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the panel to the bundled default image and clears the file name from the title; the
     * scaling setting and the buffer are left as they are.
     */
    public void setDefault() {
        System.err.println(defaultImage);
        pageLabel.setIcon(new ImageIcon(CBPage.class.getResource(defaultImage)));
        originalSize = pageLabel.getSize();
        theApp.utils.setMainTitle("");
        repaint();
    }

    public void setScale(boolean bool) {
        scaleing = bool;
    }

    public boolean getScale() {
        return scaleing;
    }

    /**
     * CBPageStuff calls this when the next page will not be the prefetched one, so setPage decodes
     * the page afresh.
     */
    public void clearBuffImage() {
        buffimage = null;
    }
}
