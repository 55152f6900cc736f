/*
 * Builds a modal dialog with credit and link labels at the top, a scrolling text area in the
 * middle and a Close button at the bottom. The text area holds a short license notice followed by
 * the lines of a COPYING file read from the working directory. The constructor creates the text
 * area before calling readGPL, which appends into it. The dialog's fixed size also sets the scroll
 * pane's size and centers the dialog on the screen.
 */
package midatia;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The about box for the MidaTia application.
 *
 */
public class CBAboutBox extends JDialog {  

    /**
     * Dialog size in pixels, used for setSize, for centering and for the scroll pane's size.
     */
    private int aboutSizex = 550;
    private int aboutSizey = 400;

    private String names = new String("Jordan Example");
    private String license = new String(
    "This program is licensed under the GPL version 2 license.  For more info read the COPYING file in the source included with this program");
    private String getMore = new String(" http://project.example");    

    private JScrollPane gplPane;
    private JTextArea gplArea;
    private BufferedReader inStream;

    /**
     * Field initializers run in order, so aboutSizex and aboutSizey are already set here; with the
     * defaults the pane is 550 by 300, leaving 100 pixels for the top and bottom panels.
     */
    private int scrollPanex = aboutSizex;
    private int scrollPaney = aboutSizey - 100;    


    public CBAboutBox(JFrame frame) {

        // Passing true makes the dialog modal, so making it visible blocks input to the owner
        // frame until it is hidden.
        super(frame, "About MidaTia", true);

        Container contentPane = getContentPane();

        //set up top panel
        JPanel topPanel = new JPanel();
        JLabel programmerLabel = new JLabel("Programmer:" + names + ":" + getMore);
        JLabel licenseLabel = new JLabel(getMore);
        topPanel.add(programmerLabel, BorderLayout.NORTH);
        topPanel.add(licenseLabel, BorderLayout.SOUTH);

        contentPane.add(topPanel, BorderLayout.NORTH);

        //set up scroll area
        JPanel scrollPanel = new JPanel();
        gplArea = new JTextArea(340, 70);
        // The notice is appended first, so the file's text always follows it.
        gplArea.append(license + "\n" + getMore);
        readGPL();

        gplPane = new JScrollPane(gplArea);
        gplPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        gplPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        gplPane.setDoubleBuffered(true);
        gplPane.setMinimumSize(new Dimension(scrollPanex, scrollPaney));
        gplPane.setPreferredSize(new Dimension(scrollPanex, scrollPaney));


        scrollPanel.add(gplPane);
        contentPane.add(scrollPanel, BorderLayout.CENTER);

        // set up bottom panel
        JPanel buttonPanel = new JPanel();
        JButton close = new JButton("Close");

        close.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                closeBox(event);
            }

        }
        );
        buttonPanel.add(close);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        setSize(aboutSizex, aboutSizey);

        // center box 
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog; on a 1920 by 1080 screen the left edge is (1920 - 550) / 2 = 685 and
        // the top is (1080 - 400) / 2 = 340.
        this.setLocation(((screenSize.width)- aboutSizex) / 2, ((screenSize.height)- aboutSizey) / 2);        

    }


    /**
     * If the file is missing, a message goes to standard error and the area keeps only the notice;
     * a read error stops the loop but keeps the lines already appended.
     */
    private void readGPL() {
        try {
            inStream = new BufferedReader(new FileReader("COPYING"));

        } catch (FileNotFoundException e) {
            System.err.println("File COPYING not found");
            return;
        }
        String inLine;
        try {
            while ( (inLine = inStream.readLine()) != null) {
                // readLine strips line terminators, so a newline is added back after each line.
                gplArea.append(inLine + "\n");
            }
        } catch (IOException e) {
            System.err.println("Problem reading from file COPYING");
        }
    }


    private void closeBox(ActionEvent e) {
        // Hides the dialog rather than disposing of it, so the same instance can be shown again.
        setVisible(false);
    }



}
