/*
 * Holds the CMS feature settings as a Spring configuration bean, with each value bound from a
 * platform.config.cms.* property through @Value. Each property default is also written as the
 * field's initializer, so an instance made with new carries the same values. Callers outside
 * Spring injection use the static getSettings, which looks the bean up once and caches it. If that
 * lookup throws, getSettings caches a fallback instance instead. The popular-article service ids
 * come from the injected PopularArticleSetting; the other values are plain fields with getters and
 * setters.
 */
package io.lanrara.cms.config;

import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CmsSettings {

    /**
     * Used only by getSettings to warn when it falls back to a locally built instance.
     */
    private static final Logger log = LoggerFactory.getLogger(CmsSettings.class);

    /**
     * Set once by the constructor and never replaced; getPopularArticleServiceIds reads through
     * it.
     */
    private final PopularArticleSetting popularArticleSetting;

    /**
     * 1:1 문의 사용 여부 (Chat)
     */
    @Value("${platform.config.cms.inquiry.chat:false}")
    private Boolean inquiryChat = false;

    /**
     * 1:1 문의 읽지 않은 답변 삭제 여부
     */
    @Value("${platform.config.cms.inquiry.delete-unread-reply:true}")
    private Boolean inquiryDeleteUnreadReply = true;

    /**
     * Recent Article 갯수
     */
    @Value("${platform.config.cms.board.recent.article.count:30}")
    private Integer recentArticleCount = 30;

    /**
     * Recent Article 일자 제한
     */
    @Value("${platform.config.cms.board.recent.article.days:7}")
    private Long recentArticleDays = 7L;

    /**
     * 프로필 이름 유니크
     */
    @Value("${platform.config.cms.profile.name.unique:false}")
    private Boolean profileNameUnique = false;

    /**
     * 자동 블라인드 사용 여부
     */
    @Value("${platform.config.cms.whistle.auto-blind.use:true}")
    private Boolean autoBlind = true;

    /**
     * 자동 블라인드 횟수
     */
    @Value("${platform.config.cms.whistle.auto-blind.count:10}")
    protected Integer autoBlindCount = 10;

    /**
     * Board Article 관리자 수정 권한
     */
    @Value("${platform.config.cms.board.admin.article.update:ADMIN_ONLY}")
    private AdminArticleUpdateType boardArticleUpdateType = AdminArticleUpdateType.ADMIN_ONLY;

    public CmsSettings(final PopularArticleSetting popularArticleSetting) {
        this.popularArticleSetting = popularArticleSetting;
    }

    public boolean isProfileNameUnique() {
        // A setter call can leave the field null; toBooleanDefaultIfNull then yields false, the
        // same as the property default.
        return Boolean.TRUE.equals(BooleanUtils.toBooleanDefaultIfNull(profileNameUnique, false));
    }

    public boolean useAutoBlind() {
        // A null here reads as true, matching the auto-blind default, so clearing the field
        // through its setter does not turn the feature off.
        return Boolean.TRUE.equals(BooleanUtils.toBooleanDefaultIfNull(autoBlind, true));
    }

    public Map<String, String> getPopularArticleServiceIds() {
        // Returns whatever map the injected PopularArticleSetting holds; this class does not build
        // or copy it.
        return popularArticleSetting.getServiceIds();
    }

    /**
     * Lazy lookup. The first call fills the static cache, and every later call returns that same
     * instance without asking the context again.
     */
    public static final CmsSettings getSettings() {
        if (settings == null) {
            try {
                // Any exception from the context lookup is handled by the catch below rather than
                // passed to the caller.
                settings = ApplicationContextHolder.getBean(CmsSettings.class);
            } catch (Exception e) {
                log.warn("Bean named CmsSettings is not registered.");
                // This instance is cached too, so the lookup is not retried on later calls, even
                // if the bean becomes available afterwards.
                settings = new CmsSettings(new PopularArticleSetting());
            }
        }
        return settings;
    }

    /**
     * Shared by all callers; stays null until the first getSettings call.
     */
    private static CmsSettings settings;

    public PopularArticleSetting getPopularArticleSetting() { return this.popularArticleSetting; }

    public Boolean getInquiryChat() { return this.inquiryChat; }

    public Boolean getInquiryDeleteUnreadReply() { return this.inquiryDeleteUnreadReply; }

    public Integer getRecentArticleCount() { return this.recentArticleCount; }

    public Long getRecentArticleDays() { return this.recentArticleDays; }

    public Boolean getProfileNameUnique() { return this.profileNameUnique; }

    public Boolean getAutoBlind() { return this.autoBlind; }

    public Integer getAutoBlindCount() { return this.autoBlindCount; }

    public AdminArticleUpdateType getBoardArticleUpdateType() { return this.boardArticleUpdateType; }

    public void setInquiryChat(final Boolean inquiryChat) { this.inquiryChat = inquiryChat; }

    public void setInquiryDeleteUnreadReply(final Boolean inquiryDeleteUnreadReply) { this.inquiryDeleteUnreadReply = inquiryDeleteUnreadReply; }

    public void setRecentArticleCount(final Integer recentArticleCount) { this.recentArticleCount = recentArticleCount; }

    public void setRecentArticleDays(final Long recentArticleDays) { this.recentArticleDays = recentArticleDays; }

    public void setProfileNameUnique(final Boolean profileNameUnique) { this.profileNameUnique = profileNameUnique; }

    public void setAutoBlind(final Boolean autoBlind) { this.autoBlind = autoBlind; }

    public void setAutoBlindCount(final Integer autoBlindCount) { this.autoBlindCount = autoBlindCount; }

    public void setBoardArticleUpdateType(final AdminArticleUpdateType boardArticleUpdateType) { this.boardArticleUpdateType = boardArticleUpdateType; }

    /**
     * Bound from the board.admin.article.update property by constant name, so the property value
     * must be ALL or ADMIN_ONLY; when the property is unset it is ADMIN_ONLY.
     */
    public enum AdminArticleUpdateType { ALL, ADMIN_ONLY }
}
