/*
 * Same CommonROI mapping under a separate type; Gson reads inherited fields.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

public class PerKG extends CommonROI{

}
