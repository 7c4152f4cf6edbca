/*
 * Collects one alarm's threshold and sampling interval, or its disabled state, in a form that one
 * dialog instance reuses row after row. showDialog loads a row's values and defaults into the
 * fields. Every way out of the dialog goes through close, which hides the window and then reports
 * to the controller. The row and defaults from the last showDialog call are the ones that close
 * and the Default button use.
 */
package com.novell.managewise.lsm.setsegalarms;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.mwbeans.Utils;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.utility.trace.Tracer;

/**
 * Edit dialog of one segment alarm: threshold and sampling interval, or disabled. OK hands the
 * values back through AlarmSettingsController.setAlarm(true, row, value); Cancel and closing the
 * window give setAlarm(false, row, null). A disabled alarm has threshold and interval -1.
 */
public class AlarmDialog extends JDialog implements ActionListener {

    private AlarmSettingsController controller;
    private ResourceBundle strings;
    private Tracer tracer;
    /**
     * Row given to the last showDialog call, handed back unchanged to setAlarm so the controller
     * knows which alarm the answer belongs to.
     */
    private int row;
    /**
     * Defaults of that row, loaded into the form by the Default button and replaced on each
     * showDialog call.
     */
    private int defThreshold;
    private int defInterval;

    private JTextField thresholdField = new JTextField(10);
    private JTextField intervalField = new JTextField(10);
    private JCheckBox disabledBox;
    /**
     * These two labels come from the shared Utils.res bundle, while the other texts come from the
     * bundle given to the constructor. actionPerformed tells the buttons apart by object identity,
     * not by these command strings.
     */
    private LSMButton okButton = new LSMButton(Utils.res.getString("OK_LABEL"), "OK");
    private LSMButton cancelButton = new LSMButton(Utils.res.getString("CANCEL_LABEL"), "CANCEL");
    private LSMButton defaultButton;

    public AlarmDialog(AlarmSettingsController controller, JFrame frame, boolean modal,
                       ResourceBundle strings, Tracer tracer, Shell shell) {
        // When modal is true, the setVisible(true) call in showDialog blocks until close hides the
        // dialog.
        super(frame, modal);
        this.controller = controller;
        this.strings = strings;
        this.tracer = tracer;
        disabledBox = new JCheckBox(strings.getString("Disabled"));
        defaultButton = new LSMButton(strings.getString("Default_All"), "DEFAULT");

        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.add(new JLabel(strings.getString("Threshold")));
        fields.add(thresholdField);
        fields.add(new JLabel(strings.getString("SamplingInterval")));
        fields.add(intervalField);
        fields.add(disabledBox);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        defaultButton.addActionListener(this);
        disabledBox.addActionListener(this);
        // Leaves closing to the listener below, so the window is hidden only by close, which then
        // tells the controller.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(false, null);
            }
        });
    }

    /**
     * Shows the values of the row; a threshold of -1 shows the alarm disabled.
     */
    public void showDialog(int row, String name, int threshold, int interval, int defThreshold, int defInterval) {
        this.row = row;
        this.defThreshold = defThreshold;
        this.defInterval = defInterval;
        setTitle(strings.getString("Edit") + " - " + name);
        setValues(threshold, interval);
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void setValues(int threshold, int interval) {
        // -1 is the disabled mark and the interval is then ignored: threshold -1 with interval 30
        // shows the box ticked and both fields empty and greyed.
        boolean disabled = threshold == -1;
        disabledBox.setSelected(disabled);
        thresholdField.setText(disabled ? "" : String.valueOf(threshold));
        intervalField.setText(disabled ? "" : String.valueOf(interval));
        thresholdField.setEnabled(!disabled);
        intervalField.setEnabled(!disabled);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == disabledBox) {
            // Ticking the box only greys the fields and keeps their text, so unticking brings back
            // what was typed.
            thresholdField.setEnabled(!disabledBox.isSelected());
            intervalField.setEnabled(!disabledBox.isSelected());
        } else if (src == defaultButton) {
            // Loads only this row's defaults into the form; nothing reaches the controller until
            // OK.
            setValues(defThreshold, defInterval);
        } else if (src == cancelButton) {
            close(false, null);
        } else if (src == okButton) {
            // When the box is ticked, the value is sent with the fields AlarmValue starts with,
            // and the typed text is not read.
            AlarmValue value = new AlarmValue();
            if (!disabledBox.isSelected()) {
                try {
                    value.setThreshold(Integer.parseInt(thresholdField.getText().trim()));
                    value.setSamplingInterval(Integer.parseInt(intervalField.getText().trim()));
                } catch (NumberFormatException nfe) {
                    // Any parse failure zeroes the threshold so that the check below rejects the
                    // input. For example, "10" and "x" first set threshold 10, then the interval
                    // fails to parse and the threshold drops to 0.
                    value.setThreshold(0);
                }
                if (value.getThreshold() <= 0 || value.getSamplingInterval() <= 0) {
                    // The error goes to the tracer and the dialog stays open with the typed text,
                    // so the controller gets no answer from this attempt.
                    tracer.reportSync(this, Tracer.ERROR, strings.getString("Threshold") + ", "
                                      + strings.getString("SamplingInterval") + " > 0");
                    return;
                }
            }
            close(true, value);
        }
    }

    private void close(boolean valid, AlarmValue value) {
        // Hidden before the controller is called, so setAlarm may call showDialog again.
        setVisible(false);
        controller.setAlarm(valid, row, value);
    }

    /**
     * Drops the references to the controller once the page shuts down.
     */
    public void shutDown() {
        // The dialog must not be shown again after this, since close calls the controller.
        controller = null;
        tracer = null;
    }
}
