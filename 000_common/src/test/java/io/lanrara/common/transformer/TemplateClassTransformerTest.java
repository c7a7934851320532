/*
 * Checks which fields fieldsToAdd derives from the template interfaces a class implements. Flags
 * read through is-getters must come out as the Boolean wrapper, not a primitive.
 */
package io.lanrara.common.transformer;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;

import java.util.Map;

import net.bytebuddy.description.type.TypeDescription;

import org.junit.jupiter.api.Test;

class TemplateClassTransformerTest {

    @Test
    void flagsReadThroughIsGettersAreKeptAsBooleanObjects() {
        Map<String, TypeDescription.Generic> entityFields = TemplateClassTransformer.fieldsToAdd(TypeDescription.ForLoadedType.of(Flagged.class));
        Map<String, TypeDescription.Generic> formFields = TemplateClassTransformer.fieldsToAdd(TypeDescription.ForLoadedType.of(FlaggedForm.class));

        assertThat(entityFields.get("active").represents(Boolean.class)).isTrue();
        assertThat(entityFields.get("asset").represents(AttachAsset.class)).isTrue();
        assertThat(formFields.get("active").represents(Boolean.class)).isTrue();
    }

    /**
     * Implements two entity templates, so one call yields fields from both: the active flag and an
     * asset of type AttachAsset.
     */
    static class Flagged implements SoftDelete<Flagged>, AssetMapping<Flagged> {
    }

    /**
     * On the form side, HasActive alone must also yield a Boolean active field.
     */
    static class FlaggedForm implements HasActive<FlaggedForm> {
    }
}
