/*
 * Response to a board alias duplicate check carrying the entered alias, whether it is duplicated
 * and suggested aliases; the constructors set the alias and flag, and addRecommendedAlias appends
 * suggestions in order.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 게시판 Alias 중복 응답 VO
 */

@AllArgsConstructor
@Data
@RestData(name = "게시판 Alias 중복 체크 및 추천" , description = "게시판 Alias 중복 여부에 대한 결과 및 중복되었을 경우 Alias 추천")
public class BoardAliasResponse implements Serializable {

    // 입력 Alias
    @RestDataField(name = "입력 Alias", description = "사용자가 입력한 Alias")
    private String alias;

    // 중복 여부
    @RestDataField(name = "중복 여부", description = "입력한 Alias 의 중복 여부")
    private boolean duplicated;

    // 중복일 경우 추천하는 Alias
    @RestDataField(name = "추천 Alias", description = "중복 시 시스템에서 추천하는 Alias")
    public List<String> recommendedAliases = new ArrayList<>();

    /**
     * Leaves duplicated false and recommendedAliases as the empty list from the field initializer.
     */
    public BoardAliasResponse( String alias ) {
        this.alias = alias;
    }

    public BoardAliasResponse( String alias, boolean duplicated ) {
        this.alias = alias;
        this.duplicated = duplicated;
    }

    /**
     * Recreates the list if it was set to null through the all-args constructor or setter, then
     * appends and returns this, so several suggestions can be chained in order.
     */
    public BoardAliasResponse addRecommendedAlias( String recommendedAlias  ) {
        if( this.recommendedAliases == null ) {
            this.recommendedAliases = new ArrayList<>();
        }
        this.recommendedAliases.add( recommendedAlias );
        return this;
    }
}
