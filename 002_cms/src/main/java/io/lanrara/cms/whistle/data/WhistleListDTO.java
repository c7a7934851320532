/*
 * Concrete whistle listing row that adds the whistle type to the fields inherited from
 * AbstractWhistleDTO. It binds T to itself, so the inherited with* methods return WhistleListDTO.
 * The AdminEntity marks the listing read-only, replaces main actions with NONE and form actions
 * with STATUS, and names a mass indexer and an entity class as strings. equals, hashCode and
 * toString look only at whistleType.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

/**
 * The indexer and entity class are referenced by name strings, so renaming either one is not
 * caught at compile time.
 */
@AdminEntity(name = "WhistleList", readOnly = true, overrideMainActions = MainActionType.NONE, overrideEntityFormActions = FormActionType.STATUS,
        massIndexer = @MassIndexer(indexer = "rcmCmsSearchIndexer", entityClassName = "io.lanrara.cms.whistle.domain.Whistle"))
public class WhistleListDTO extends AbstractWhistleDTO<WhistleListDTO> implements Serializable {

    /**
     * Its header order of 110 falls between the inherited target type's 100 and the title's 200.
     */
    @AdminField(name = "WhistleList_WhistleType", order = 110, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.cms.whistle.service.type.WhistleType"), headerField = @HeaderField(order = 110))
    protected WhistleType whistleType;

    /**
     * Needs no cast, unlike the inherited with* methods, because its return type is already this
     * class.
     */
    public WhistleListDTO withWhistleType(WhistleType whistleType) {
        this.whistleType = whistleType;
        return this;
    }

    /**
     * Public no-argument constructor lets the row be created empty and then filled by setters or
     * with* calls.
     */
    public WhistleListDTO() {
    }

    public WhistleType getWhistleType() {
        return this.whistleType;
    }

    public void setWhistleType(final WhistleType whistleType) {
        this.whistleType = whistleType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WhistleListDTO)) return false;
        final WhistleListDTO other = (WhistleListDTO) o;
        if (!other.canEqual((Object) this)) return false;
        // Inherited fields such as title and processed are not compared. Two rows with the same
        // whistleType are therefore equal even if everything else differs, which also applies when
        // they are used as map keys or set members.
        final Object this$whistleType = this.getWhistleType();
        final Object other$whistleType = other.getWhistleType();
        if (this$whistleType == null ? other$whistleType != null : !this$whistleType.equals(other$whistleType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WhistleListDTO;
    }

    @Override
    public int hashCode() {
        // With a null whistleType the hash is 1*59+43 = 102. Every row of the same type shares one
        // hash.
        final int PRIME = 59;
        int result = 1;
        final Object $whistleType = this.getWhistleType();
        result = result * PRIME + ($whistleType == null ? 43 : $whistleType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only whistleType and omits all inherited fields.
        return "WhistleListDTO(" +
                "whistleType=" + this.getWhistleType() + ")";
    }
}
