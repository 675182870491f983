/*
 * Static fields shared between screens; finalstring holds the audio path.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.widget.EditText;

public class Utils
{
    public static int L;
    public static int position;
    public static String finalstring,audionamed;
    public static EditText result;
}
