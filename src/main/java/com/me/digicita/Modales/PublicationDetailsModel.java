/*
 * Groups three result tables: publication rows, category rows and co-author rows, in that order.
 */
package com.me.digicita.Modales;

import java.util.ArrayList;

public class PublicationDetailsModel {

    public ArrayList<PublicationDataModel> Table;
    public ArrayList<CategoryDataModel> Table1;
    public ArrayList<CoAuthorDataModel> Table2;
}
