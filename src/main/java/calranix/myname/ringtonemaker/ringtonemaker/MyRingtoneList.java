package calranix.myname.ringtonemaker.ringtonemaker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the ringtones that CreateRingtone saves in the "My Name Ringtone" folder.
 */
public class MyRingtoneList extends Activity {

    static MyRingtoneList activity;
    static ListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone_list);
        activity = this;
        listview = (ListView) findViewById(R.id.listview);
        getFromSdcard();
    }

    /**
     * Re-reads the folder and gives the list a fresh adapter, because RingtoneAdapter hands a row
     * back with its old name when it is asked for the same position again.
     */
    public static void getFromSdcard() {
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        listview.setAdapter(new RingtoneAdapter(activity, paths));
    }
}
