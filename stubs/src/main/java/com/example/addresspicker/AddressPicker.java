// Stand-in for the address picker module's com.example.addresspicker.AddressPicker: a dialog with linked province, city and county
// wheels. The addresses come from assets/china_address.json: [{"name": province, "city": [{"name": city, "area": [{"name": county}]}]}].
package com.example.addresspicker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.addresspicker.contract.OnAddressPickedListener;
import com.example.addresspicker.dialog.ModalDialog;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.example.addresspicker.widget.LinkageWheelLayout;
import com.example.addresspicker.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ModalDialog {
    private final LinkageWheelLayout linkage;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        linkage = new LinkageWheelLayout(activity);
        for (WheelView wheel : new WheelView[]{getProvinceWheel(), getCityWheel(), getCountyWheel()}) wheel.setDark(isDark());
        body.addView(linkage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linkage.setData(load(activity));
    }

    private static List<ProvinceEntity> load(Activity activity) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = activity.getAssets().open("china_address.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            JSONArray ps = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.optString("name"));
                JSONArray cs = p.optJSONArray("city");
                for (int j = 0; cs != null && j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    CityEntity city = new CityEntity(c.optString("name"));
                    JSONArray as = c.optJSONArray("area");
                    for (int k = 0; as != null && k < as.length(); k++) city.getCountyList().add(new CountyEntity(as.getJSONObject(k).optString("name")));
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            // No address list in the app: the wheels stay empty.
        }
        return provinces;
    }

    /** 0: province, city and county; 1: province and city; 2: province only. */
    public void setLevel(int level) {
        linkage.setLevel(level);
    }

    public void setSelected(String province, String city, String county) {
        linkage.select(province, city, county);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public LinkageWheelLayout getLinkage() {
        return linkage;
    }

    public WheelView getProvinceWheel() {
        return linkage.getFirstWheel();
    }

    public WheelView getCityWheel() {
        return linkage.getSecondWheel();
    }

    public WheelView getCountyWheel() {
        return linkage.getThirdWheel();
    }

    @Override
    protected void onOk() {
        ProvinceEntity province = getProvinceWheel().getCurrentItem();
        if (listener != null && province != null) {
            listener.onAddressPicked(province, getCityWheel().<CityEntity>getCurrentItem(), getCountyWheel().<CountyEntity>getCurrentItem());
        }
    }
}
