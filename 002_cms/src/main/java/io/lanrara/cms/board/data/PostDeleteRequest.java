/*
 * Holds the posts to delete, keyed by board alias, each with an optional password. Entries go in
 * through addPostId, which updates a post already listed under the same alias and id instead of
 * adding a second one. Callers then read them back either per post through getPassword or as one
 * flat list through getMergedPostIds.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.MapUtils;

@RestData(name = "게시물 삭제 요청", description = "게시물 삭제 요청 정보")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PostDeleteRequest implements Serializable {

    /**
     * key : board alias
     * value : List of Post Id Requests
     */
    protected Map<String, List<PostIdRequestDTO>> postIds = new HashMap<>();

    /**
     * Scans only the list under boardAlias and returns the password of the first entry whose id
     * equals postId. It returns null when the map is null or empty, when the alias is absent, or
     * when no entry matches.
     */
    public String getPassword(String boardAlias, String postId) {
        if (!MapUtils.isEmpty(postIds) && postIds.containsKey(boardAlias)) {
            List<PostIdRequestDTO> ids = postIds.get(boardAlias);
            for (PostIdRequestDTO id : ids) {
                if (id.getId().equals(postId)) {
                    return id.getPassword();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Flattens every board's list into one list; the order across boards follows HashMap
     * iteration, so it is not guaranteed.
     */
    public List<PostIdRequestDTO> getMergedPostIds() {
        return postIds.entrySet().stream().flatMap(entry -> entry.getValue().stream()).collect(Collectors.toList());
    }

    /**
     * Stores the given map reference itself, so later addPostId calls change the caller's map.
     */
    public PostDeleteRequest withPostIds(Map<String, List<PostIdRequestDTO>> postIds) {
        this.postIds = postIds;
        return this;
    }

    public PostDeleteRequest addPostId(String boardAlias, String id, String password) {
        setPost(boardAlias, id, password);
        return this;
    }

    /**
     * The map may be null after withPostIds(null), so it is recreated before use.
     */
    protected void setPost(String boardAlias, String id, String password) {
        if (this.postIds == null) {
            this.postIds = new HashMap<>();
        }
        List<PostIdRequestDTO> list;
        if (postIds.containsKey(boardAlias)) {
            list = postIds.get(boardAlias);
        } else {
            list = new ArrayList<>();
        }

        // Upserts by id: adding ("a","1","x") and then ("a","1","y") leaves one entry under "a"
        // with password "y".
        boolean merged = false;
        ListIterator<PostIdRequestDTO> iterator = list.listIterator();
        while (iterator.hasNext()) {
            PostIdRequestDTO dto = iterator.next();
            if (dto.getId().equals(id)) {
                dto.setPassword(password);
                iterator.set(dto);
                merged = true;
                break;
            }
        }
        if (!merged) {
            PostIdRequestDTO dto = new PostIdRequestDTO(boardAlias, id).withPassword(password);
            list.add(dto);
        }

        // Needed for a newly created list; for an existing list it puts back the same reference.
        postIds.put(boardAlias, list);
    }

    @Data
    public static class PostIdRequestDTO implements Serializable {
        protected String boardAlias;
        protected String id;
        protected String password;

        public PostIdRequestDTO(String boardAlias, String id) {
            this.boardAlias = boardAlias;
            this.id = id;
        }

        public PostIdRequestDTO withPassword(String password) {
            this.password = password;
            return this;
        }
    }

}
