package com.novell.netmessenger.admin.common;

import java.awt.BorderLayout;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

/**
 * Number box with up and down arrows that keeps its value within
 * [min, max]. Changes of the value made after a document listener
 * has been added set the Modified state; a reformat of the same
 * value (as on focus loss) or a change of the bounds does not.
 */
public class NIncrementBox extends JPanel implements ChangeListener
{
   private SpinnerNumberModel  m_model;
   private JSpinner            m_spinner;
   private JFormattedTextField m_tfValue;

   /** Modified state for the box */
   private boolean             m_bModified = false;
   private boolean             m_bListening = false;
   private int                 m_iValue;

   public NIncrementBox(int iMin, int iMax, int iValue)
   {
      super(new BorderLayout());
      m_model = new SpinnerNumberModel(iValue, iMin, iMax, 1);
      m_spinner = new JSpinner(m_model);
      // plain digits, no grouping separators
      m_spinner.setEditor(new JSpinner.NumberEditor(m_spinner, "#"));
      m_tfValue = ((JSpinner.DefaultEditor)m_spinner.getEditor()).getTextField();
      add(m_spinner, BorderLayout.CENTER);
      m_iValue = iValue;
      m_model.addChangeListener(this);
   }

   /**
    * Raises or lowers the minimum; a value below it is raised to it
    */
   public void setMinValue(int iMin)
   {
      m_model.setMinimum(Integer.valueOf(iMin));
      if (getValue() < iMin) {
         setValue(iMin);
      }
   }

   /**
    * Raises or lowers the maximum; a value above it is lowered to it
    */
   public void setMaxValue(int iMax)
   {
      m_model.setMaximum(Integer.valueOf(iMax));
      if (getValue() > iMax) {
         setValue(iMax);
      }
   }

   public void setValue(int iValue)
   {
      m_model.setValue(Integer.valueOf(iValue));
   }

   /**
    * Returns the value, taking in what was typed if it is a number
    * within [min, max]; otherwise the last such value
    */
   public int getValue()
   {
      try {
         m_spinner.commitEdit();
      }
      catch (ParseException e) {
         // not a number within the bounds: keep the last value
      }
      return(m_model.getNumber().intValue());
   }

   public void setEnabled(boolean bEnabled)
   {
      super.setEnabled(bEnabled);
      m_spinner.setEnabled(bEnabled);
   }

   /**
    * Sets the modified state for the box
    * @param bModified Modified state for the box
    */
   public void setModified(boolean bModified)
   {
      m_bModified = bModified;
   }

   /**
    * Modified state of the box
    * @return Modified state of the box
    */
   public boolean isModified()
   {
      // takes in a typed value first
      getValue();
      return(m_bModified);
   }

   /**
    * Sets the modified state when the value has changed (the model
    * also reports changes of its bounds)
    * @param event ChangeEvent
    */
   public void stateChanged(ChangeEvent event)
   {
      int iValue = m_model.getNumber().intValue();
      if (m_bListening && iValue != m_iValue) {
         m_bModified = true;
      }
      m_iValue = iValue;
   }

   /**
    * Adds the document listener to the box's text; from now on
    * changes of the value set the Modified state
    * @param l DocumentListener
    */
   public void addDocumentListener(DocumentListener l)
   {
      m_tfValue.getDocument().addDocumentListener(l);
      m_bListening = true;
   }
}
