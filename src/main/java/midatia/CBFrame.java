/*
 * Main window that sends window closing through the application's exit routine and opens at 750 by
 * 650, positioned from the screen size.
 */
package midatia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class CBFrame extends JFrame {
    private MidaTia theApp;

  /** Creates new form CBFrame */
    public CBFrame(MidaTia theApp) {
        this.theApp = theApp;
        setBackground(new Color(255, 255, 255));
        getContentPane().setLayout(new BorderLayout());
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Sends the window-close click to theApp.exitMidaTia, the same call the Quit menu item
        // makes.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitFrame();
            }
        });
        //Positions frame
        Dimension mainScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(750,650);
        // The offsets are computed from 700 by 600, so on a 1920 by 1080 screen the top-left
        // corner lands at 610, 240.
        this.setLocation((mainScreenSize.width - 700)/2,
                         (mainScreenSize.height - 600)/2);
    }


    private void exitFrame() {
        theApp.exitMidaTia();
    }

}
