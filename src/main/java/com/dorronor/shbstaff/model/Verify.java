/*
 * The staff member's identity check (Data.verify), handed between screens as the "verify" extra.
 * verify is "0" waiting, "1" done, "2" rejected or "3" not yet applied.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;

public class Verify implements Serializable {
    public String verify;
    public String id_name;
    public String id_number;
    public String id_photo;
}
