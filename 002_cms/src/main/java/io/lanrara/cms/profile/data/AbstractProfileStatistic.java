/*
 * Abstract base for profile statistic records that stores a ProfileStatisticType. Its fluent
 * setter returns the subclass type T, so calls can be chained with the HasUser and
 * HasServiceMapping mixins.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

@AdminEntity(name = "AbstractProfileStatistic")
public abstract class AbstractProfileStatistic<T> implements Serializable, HasUser<T>, HasServiceMapping<T> {

    protected ProfileStatisticType profileStatisticType;

    /**
     * The cast to T is unchecked because of erasure. A subclass must therefore declare itself as
     * T, or a chained caller gets a ClassCastException at the point where it uses the result.
     */
    public T withProfileStatisticType(ProfileStatisticType profileStatisticType) {
        this.profileStatisticType = profileStatisticType;
        return (T) this;
    }

    public ProfileStatisticType getProfileStatisticType() {
        return profileStatisticType;
    }

    public void setProfileStatisticType(final ProfileStatisticType profileStatisticType) {
        this.profileStatisticType = profileStatisticType;
    }
}
