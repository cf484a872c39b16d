/*
 * Hosts the attribute input screen: on first creation it places an AttributeInfoInputFragment in
 * the container view, and callers start it with the Intent that newIntent builds.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.telvezo.unlimitedcontents.fragment.AttributeInfoInputFragment;

public class AttributeInfoRegistActivity extends Activity {

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attribute_info_regist);
        // Only on first creation; after recreation the framework restores the fragment it already
        // holds, so no second one is built.
        if(null == savedInstanceState) {
            AttributeInfoInputFragment fragment = new AttributeInfoInputFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
    
    /**
     * このActivityを起動するためのIntentを生成します。
     * @param context
     * @return
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AttributeInfoRegistActivity.class);
    }
    
}
