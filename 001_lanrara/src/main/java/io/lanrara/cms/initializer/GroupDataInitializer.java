/*
 * At startup, registers a tenant custom option with the alias groupCategoryType through the tenant
 * client service. Its values map each category code to its Korean display label. As an
 * ApplicationRunner ordered at 100, it runs once the application context has started, after
 * runners with lower order values.
 */
package io.lanrara.cms.initializer;

import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.endpoint.tenant.TenantClientService;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;

import java.util.LinkedHashMap;

import javax.annotation.Resource;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(100)
@Component
public class GroupDataInitializer implements ApplicationRunner {

    /**
     * Injected by the bean name rcmTenantClientService rather than by type, so that exact bean
     * must exist.
     */
    @Resource(name = "rcmTenantClientService")
    protected TenantClientService tenantClientService;

    @Override
    public void run(final ApplicationArguments args) throws Exception {
        createGroupCategoryType();
    }

    private void createGroupCategoryType() {
        // A LinkedHashMap keeps insertion order, so the categories reach the form in the order
        // listed below; a plain HashMap would not keep that order.
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("GAME", "게임");
        values.put("COMICS_ANIMATION", "만화/애니메이션");
        values.put("BROADCAST_ENTERTAINMENT", "방송/연예");
        values.put("CULTURE_ART", "문화/예술");
        values.put("MOVIE", "영화");
        values.put("MUSIC", "음악");
        values.put("FAN_CAFE", "팬카페");
        values.put("TRAVEL", "여행");
        values.put("SPORTS_LEISURE", "스포츠/레져");
        values.put("PET_ANIMAL", "반려동물/동물");
        values.put("HOBBY", "취미");
        values.put("LIFE", "생활");
        values.put("FASHION_BEAUTY", "패션/미용");
        values.put("HEALTH_DIET", "건강/다이어트");
        values.put("FAMILY_PARENTING", "가족/육아");
        values.put("COMPUTER_INTERNET", "컴퓨터/인터넷");
        values.put("EDUCATION", "교육");
        values.put("FOREIGN_LANGUAGE", "외국어");
        values.put("HUMANITIES_SCIENCE", "인문/과학");
        values.put("ECONOMY_FINANCE", "경제/금융");
        values.put("POLITICS_SOCIAL", "정치/사회");
        values.put("LITERATURE_CREATION", "문학/창작");
        values.put("ALUMNI_CLASSMATE", "동창/동문");
        values.put("AMITY_MEETING", "친목/모임");
        values.put("RELIGION", "종교");

        // The tenant alias is read from the web request context at the moment the form is built.
        CustomOptionCreateForm form = new CustomOptionCreateForm()
                .withAlias("groupCategoryType")
                .withName("그룹 카테고리")
                .withTenantAlias(TenantHelper.getTenantAliasFromWebRequestContext())
                .withDescription("시스템으로 자동 등록되는 정보 입니다.")
                .withValues(values);
        // Each start sends the full value map again.
        tenantClientService.createCustomOption(form, true);
    }
}
