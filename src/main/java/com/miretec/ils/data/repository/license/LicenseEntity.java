/*
 * Immutable holder for one licence record. Each field is tied to a JSON key of the same name by
 * its SerializedName annotation, is set once in the constructor, and is exposed read-only through
 * a getter.
 */
package com.miretec.ils.data.repository.license;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class LicenseEntity {
    @SerializedName("id")
    private final int id;
    @SerializedName("productId")
    private final int productId;
    @SerializedName("organizationId")
    private final int organizationId;
    @SerializedName("activeSeatsAllowed")
    private final int activeSeatsAllowed;
    @SerializedName("expirationDate")
    private final Date expirationDate;
    @SerializedName("isActive")
    private final boolean isActive;

    /**
     * Arguments follow the field order and nothing is validated, so a null expirationDate is
     * stored as null.
     */
    public LicenseEntity(int id, int productId, int organizationId, int activeSeatsAllowed,
                         Date expirationDate, boolean isActive) {
        this.id = id;
        this.productId = productId;
        this.organizationId = organizationId;
        this.activeSeatsAllowed = activeSeatsAllowed;
        this.expirationDate = expirationDate;
        this.isActive = isActive;
    }

    public final int getId() {
        return this.id;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final int getOrganizationId() {
        return this.organizationId;
    }

    public final int getActiveSeatsAllowed() {
        return this.activeSeatsAllowed;
    }

    /**
     * Returns the stored Date reference itself, the same object that was passed to the
     * constructor.
     */
    public final Date getExpirationDate() {
        return this.expirationDate;
    }

    public final boolean isActive() {
        return this.isActive;
    }
}
