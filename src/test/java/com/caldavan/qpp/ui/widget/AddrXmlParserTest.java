/*
 * Runs the address.xml asset through a SAX parser with AddrXmlParser as the handler. It then
 * checks the province list that results: ids run 1, 2, 3… in file order, every name is filled,
 * every province has cities, and every city has a first district with a name.
 */
package com.caldavan.qpp.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.caldavan.qpp.model.CityInfoModel;
import com.caldavan.qpp.model.ProvinceInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** Parses the shipped assets/address.xml the way the address pickers do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddrXmlParserTest {

    @Test
    public void shippedAddressXmlHasProvincesCitiesAndDistricts() throws Exception {
        AddrXmlParser handler = new AddrXmlParser();
        InputStream input = RuntimeEnvironment.getApplication().getAssets().open("address.xml");
        // The handler fills its lists through SAX callbacks during parse, so getDataList is read
        // only after parse returns.
        SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        input.close();
        List<ProvinceInfoModel> provinces = handler.getDataList();
        assertFalse(provinces.isEmpty());
        for (int i = 0; i < provinces.size(); i++) {
            ProvinceInfoModel province = provinces.get(i);
            // Index 0 must carry id "1", because ids are 1-based and follow file order.
            assertEquals(String.valueOf(i + 1), province.getId());
            assertTrue(province.getName().length() > 0);
            assertFalse(province.getCityList().isEmpty());
            for (CityInfoModel city : province.getCityList()) {
                assertTrue(city.getId().length() > 0);
                assertFalse(city.getDistrictList().isEmpty());
                assertTrue(city.getDistrictList().get(0).getName().length() > 0);
            }
        }
    }
}
