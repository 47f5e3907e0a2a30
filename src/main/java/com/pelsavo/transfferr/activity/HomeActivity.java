/*
 * Hosts a single fragment chosen by the "Fragment_Name" intent extra and shows banner ads above
 * it. The extra is compared with localized string resources, so callers must pass the same
 * getString value. If the extra is missing or matches none of the names, no fragment is added.
 */
package com.pelsavo.transfferr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.fragment.BalanceFragment;
import com.pelsavo.transfferr.fragment.ContactusFragment;
import com.pelsavo.transfferr.fragment.GroupFragment;
import com.pelsavo.transfferr.fragment.HelpFragment;
import com.pelsavo.transfferr.fragment.HelpHistoryFragment;
import com.pelsavo.transfferr.fragment.HelpandSupportNew;
import com.pelsavo.transfferr.fragment.HomeFragment;
import com.pelsavo.transfferr.fragment.HowToUseFragment;
import com.pelsavo.transfferr.fragment.NotificationFragment;
import com.pelsavo.transfferr.fragment.ShareFragment;
import com.pelsavo.transfferr.fragment.TodayTaskFragment;
import com.pelsavo.transfferr.fragment.WalleteFragment;
import com.pelsavo.transfferr.utils.Utils;

public class HomeActivity extends AppCompatActivity {
    private LinearLayout banner,banner1;
    /**
     * Defaults to "" so the equals chain below runs safely when the extra is absent.
     */
    String fragmentName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);

        banner = findViewById(R.id.banner);
        banner1 = findViewById(R.id.banner1);

        Utils.BannerAdLoad(banner,banner1,getApplicationContext());

        if (getIntent().hasExtra("Fragment_Name"))
        {
            fragmentName = getIntent().getStringExtra("Fragment_Name");
        }

        // Checked in order and the first match wins. Each name is a translated resource string, so
        // a value built in another locale will not match.
        if (fragmentName.equals(getString(R.string.Todayearningtask)))
            makeFragmentVisiblee(new TodayTaskFragment());
        else if (fragmentName.equals(getString(R.string.Notifications)))
            makeFragmentVisiblee(new NotificationFragment());
        else if (fragmentName.equals(getString(R.string.Earning)))
            makeFragmentVisiblee(new BalanceFragment());
        else if (fragmentName.equals(getString(R.string.help_chat)))
            makeFragmentVisiblee(new HelpandSupportNew());
        else if (fragmentName.equals(getString(R.string.wallet)))
            makeFragmentVisiblee(new WalleteFragment());
        else if (fragmentName.equals(getString(R.string.help)))
            makeFragmentVisiblee(new HelpFragment());
        else if (fragmentName.equals(getString(R.string.help_history)))
            makeFragmentVisiblee(new HelpHistoryFragment());
        else if (fragmentName.equals(getString(R.string.YourGroup)))
            makeFragmentVisiblee(new GroupFragment());
        else if (fragmentName.equals(getString(R.string.how_to_use)))
            makeFragmentVisiblee(new HowToUseFragment());
        else if (fragmentName.equals(getString(R.string.refer_code)))
            makeFragmentVisiblee(new ShareFragment());
        else if (fragmentName.equals(getString(R.string.images)))
            makeFragmentVisiblee(new HomeFragment());
        else if (fragmentName.equals(getString(R.string.contact_us)))
            makeFragmentVisiblee(new ContactusFragment());
    }

    /**
     * Replaces whatever is in main_container. Any exception from the transaction is only printed,
     * leaving the container as it was.
     */
    private void makeFragmentVisiblee(Fragment fragment)
    {
        try
        {
            // commit() schedules the transaction, which runs later on the main thread rather than
            // before this method returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container,fragment).commit();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
