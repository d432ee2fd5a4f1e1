package vrts.dbext;

import com.klg.jclass.field.validate.AbstractValidator;

import java.awt.Color;

import javax.swing.JComponent;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.Util;

/**
 * A number spinner whose tooltip and text carry the allowed range.
 */
public class DatabaseNumberSpinner extends AutoNumberSpinner 
																		implements LocalizedConstants {
	private String text_;
	private String validRangeString_;
	
	public DatabaseNumberSpinner( int columns, int defVal, int minVal ,int maxVal, 
			String txtLbl ) {
		super(columns, defVal, minVal, maxVal);
		
	  String[] args = {String.valueOf(minVal), String.valueOf(maxVal)};
	  // For example, min 1 and max 10 give args {"1", "10"}.
	  validRangeString_ = Util.format(LAB_VALID_RANGE_FMT, args);
		getInputField().setToolTipText(validRangeString_);
		
	  // Must run after validRangeString_ is set, because the text embeds it.
	  setText(txtLbl);
	}
	
	private void setText(String txtLbl) {
		String[] args = {txtLbl, validRangeString_};
	  text_ = Util.format(NUMBER_SPINNER_TEXT_FMT, args);
	}
	/**
	* getText returns the label text combined with the valid range.
	*/
	public String getText() { return text_; }

	/**
	* Smallest value can take
	*/
	public int getMinimumValue()	{
		return ((Number)((AbstractValidator)nbrValidator).getMin()).intValue();
	}

	/**
	* Largest value can take
	*/
	public long getMaximumValue()	{
		// The value is narrowed to int before widening to long.
		return ((Number)((AbstractValidator)nbrValidator).getMax()).intValue();
	}
	
	protected boolean doValidate( String string ) {	
		JComponent tf = getInputField();

    if (((AbstractValidator)nbrValidator).getAllowNull()  && 
				string.length() == 0) {
      return true;
    }
    
    int num = 0;
    
    try {
      num = Integer.parseInt(string);
    } catch(NumberFormatException nfe) {
      // Text that does not parse is not a number in range.
      tf.setBackground(Color.yellow);
      return false;
    }
    
    // if # is in allowed values then set it and return
    if (allowedLongs != null) {
      for (int i = 0; i < allowedLongs.length; i++) {
        if (num == allowedLongs[i]) {
	        setValue(num);
          return true;
        }
      }
    }
    
    if (isInRange(num)) {
      tf.setBackground(Color.white);
      return true;
    }
     
    tf.setBackground(Color.yellow);
		return false;
	}
	
	public boolean isInRange(int num) {
    long min = getMinimumValue();
    long max = getMaximumValue();
    if (min <= num && num <= max)
      return true;
    else
      return false;
	}
	
	/**
	 * Unlike doValidate, empty text gives false here, even when null is allowed.
	 */
	public boolean isInRange() {
		boolean inRange = false;
    String image = getInputField().getText();
		try {
  		inRange = isInRange(Integer.parseInt(image));
  	} catch (NumberFormatException nfe) {}
  	return inRange;
	}
}
