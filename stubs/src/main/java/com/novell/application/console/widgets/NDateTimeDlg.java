package com.novell.application.console.widgets;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Stand-in for the console host's date and time dialog: modal, the date typed as
 * "dd/MM/yyyy HH:mm"; launch returns 1 for OK, 0 for Cancel.
 */
public class NDateTimeDlg
{
    private Component m_parent;
    private Calendar  m_calendar;

    public NDateTimeDlg(Component parent, Calendar initial)
    {
        m_parent = parent;
        m_calendar = (Calendar) initial.clone();
    }

    public int launch()
    {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        JTextField field = new JTextField(format.format(m_calendar.getTime()), 16);
        while (JOptionPane.showConfirmDialog(m_parent, field, "Date and Time (dd/MM/yyyy HH:mm)",
                   JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            try
            {
                m_calendar.setTime(format.parse(field.getText().trim()));
                return 1;
            }
            catch (ParseException e)
            {
                JOptionPane.showMessageDialog(m_parent, "Not a date: " + field.getText(),
                    "Date and Time", JOptionPane.ERROR_MESSAGE);
            }
        }
        return 0;
    }

    public Calendar getCalendar()
    {
        return m_calendar;
    }
}
