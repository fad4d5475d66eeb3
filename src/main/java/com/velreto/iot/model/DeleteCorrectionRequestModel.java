package com.velreto.iot.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Request listing correction ids to delete; Ids starts as an empty list.
 */
public class DeleteCorrectionRequestModel {

    public List<Integer> Ids = new ArrayList<>();

}
