/*
 * Builds a Swing window whose Choose button stores the picked files and folders in a static field
 * and whose Convert button hands that selection, a 44.1 kHz flag and a dither name to
 * doConvert.convert, along with a text area for its report. All widgets are created and wired
 * inside one task on the event dispatch thread, and the two listeners share state only through
 * chosenFiles.
 */
package my.converter;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window: chooses files and folders, the output rate and the dither method, and
 * converts them with doConvert.
 */
public class ConverterWindow {
    /**
     * These names are passed on as ffmpeg dither methods; "none" must stay first because the
     * Convert listener turns index 0 into null.
     */
    private static final String[] DITHER_METHODS = {"none", "rectangular", "triangular", "triangular_hp",
            "lipshitz", "shibata", "low_shibata", "high_shibata", "f_weighted", "e_weighted",
            "modified_e_weighted"};
    /**
     * Starts as an empty array, so pressing Convert before choosing passes no files; a cancelled
     * dialog keeps the previous selection.
     */
    private static File[] chosenFiles = new File[0];

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("FLAC to 16-bit converter");
            JTextArea report = new JTextArea(20, 60);
            report.setEditable(false);
            JComboBox<String> rate = new JComboBox<>(new String[] {"44.1 kHz", "48 kHz"});
            JComboBox<String> dither = new JComboBox<>(DITHER_METHODS);

            JButton choose = new JButton("Choose...");
            choose.addActionListener(event -> {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                chooser.setMultiSelectionEnabled(true);
                if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    chosenFiles = chooser.getSelectedFiles();
                }
            });
            // Index 0 of the rate box (44.1 kHz) becomes true and 48 kHz becomes false; the
            // conversion call runs on the event dispatch thread.
            JButton convert = new JButton("Convert");
            // "none" is passed as null, so the Encoder sets no dither method.
            convert.addActionListener(event -> doConvert.convert(report, chosenFiles,
                    rate.getSelectedIndex() == 0,
                    dither.getSelectedIndex() == 0 ? null : (String) dither.getSelectedItem()));

            JPanel controls = new JPanel();
            controls.add(choose);
            controls.add(rate);
            controls.add(dither);
            controls.add(convert);
            frame.add(controls, BorderLayout.NORTH);
            frame.add(new JScrollPane(report), BorderLayout.CENTER);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
