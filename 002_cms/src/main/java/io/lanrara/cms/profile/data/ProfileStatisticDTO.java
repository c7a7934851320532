package io.lanrara.cms.profile.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.util.StringUtil;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One statistic of a profile (articles, comments, ... written) for one service target, with its
 * count.
 */
@Getter
@Setter
@NoArgsConstructor
public class ProfileStatisticDTO extends AbstractProfileStatistic<ProfileStatisticDTO> implements HasId<ProfileStatisticDTO> {

    protected Integer count;

    public ProfileStatisticDTO withCount(Integer count) {
        this.count = count;
        return this;
    }

    /**
     * The statistic type and the service target joined with "-": one entry per type and target.
     */
    public String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", profileStatisticType == null ? null : profileStatisticType.name(),
                getServiceId(), getServiceAlias(), getServiceEntityId());
    }
}
