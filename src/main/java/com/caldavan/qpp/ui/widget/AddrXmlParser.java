/*
 * Builds the province, city and district tree from a SAX parse of the address XML. startElement
 * opens a province or city and attaches each district to the open city at once. endElement files a
 * finished city into the open province and a finished province into the list, so nothing is kept
 * until its closing tag arrives. getDataList returns the list itself, and startDocument replaces
 * it, so a handler reused for a second parse starts empty.
 */
package com.caldavan.qpp.ui.widget;

import com.caldavan.qpp.model.CityInfoModel;
import com.caldavan.qpp.model.DistrictInfoModel;
import com.caldavan.qpp.model.ProvinceInfoModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/address.xml:
 * &lt;root&gt;&lt;province name=".."&gt;&lt;city name=".."&gt;&lt;district name=".." zipcode=".."/&gt;...
 * Provinces get the ids "1".."n" in file order (the server stores a province as that number).
 * A city takes its "id" attribute when it has one, otherwise its running number in the file.
 */
public class AddrXmlParser extends DefaultHandler {

    private List<ProvinceInfoModel> provinceList = new ArrayList<>();
    private ProvinceInfoModel provinceModel;
    private CityInfoModel cityModel;
    /**
     * Counts cities across the whole document and is never reset per province. With three cities
     * in the first province and two in the second, none carrying an id, they get the ids 1 to 5.
     */
    private int cityCount;

    public List<ProvinceInfoModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        provinceList = new ArrayList<>();
        cityCount = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A parser that is not namespace-aware passes an empty localName, so the qualified name is
        // used then.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            provinceModel = new ProvinceInfoModel();
            // The province is only added to the list at its end tag, so the count of finished
            // provinces plus one is its position: the third province gets "3".
            provinceModel.setId(String.valueOf(provinceList.size() + 1));
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setCityList(new ArrayList<CityInfoModel>());
        } else if ("city".equals(tag)) {
            cityCount++;
            cityModel = new CityInfoModel();
            String id = attributes.getValue("id");
            cityModel.setId(id != null ? id : String.valueOf(cityCount));
            cityModel.setName(attributes.getValue("name"));
            cityModel.setDistrictList(new ArrayList<DistrictInfoModel>());
        } else if ("district".equals(tag)) {
            DistrictInfoModel districtModel = new DistrictInfoModel(attributes.getValue("name"),
                    attributes.getValue("zipcode"));
            // A district outside any open city is built and then dropped.
            if (cityModel != null) {
                cityModel.getDistrictList().add(districtModel);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("city".equals(tag)) {
            if (provinceModel != null && cityModel != null) {
                provinceModel.getCityList().add(cityModel);
            }
            // Clearing the open city sends any district after its closing tag into the null check
            // above instead of into this city.
            cityModel = null;
        } else if ("province".equals(tag)) {
            if (provinceModel != null) {
                provinceList.add(provinceModel);
            }
            provinceModel = null;
        }
    }
}
