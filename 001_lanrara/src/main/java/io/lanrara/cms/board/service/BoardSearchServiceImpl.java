/*
 * Implements the board search operations on Spring Data Elasticsearch through one injected
 * ElasticsearchOperations. createIndex indexes a single empty Board under a fresh random UUID and
 * returns the document id Elasticsearch reports. insertDocument saves a batch of boards through
 * the same operations object.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ProfileDTO;
import io.lanrara.cms.board.data.ProfileSearchForm;
import io.lanrara.cms.board.domain.mongo.Board;
import io.lanrara.common.web.response.ResponseListData;

import java.util.List;
import java.util.UUID;

import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.mapping.IndexCoordinates;
import org.springframework.data.elasticsearch.core.query.IndexQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.stereotype.Service;

@Service("rcmBoardSearchService")
public class BoardSearchServiceImpl implements BoardSearchService {

    private final ElasticsearchOperations elasticsearchOperations;

    public BoardSearchServiceImpl(ElasticsearchOperations elasticsearchOperations) {
        this.elasticsearchOperations = elasticsearchOperations;
    }

    @Override
    public String createIndex() {
        // The index is taken from Board's Elasticsearch mapping rather than named here.
        IndexCoordinates indexCoordinates = elasticsearchOperations.getIndexCoordinatesFor(Board.class);
        IndexQuery indexQuery = new IndexQueryBuilder()
                .withId(UUID.randomUUID().toString()).withObject(new Board())
                .build();

        String documentId = elasticsearchOperations.index(indexQuery, indexCoordinates);
        return documentId;
    }

    @Override
    public List<Board> insertDocument(List<Board> posts) {
        // save on a collection is declared to return an Iterable; the cast assumes the returned
        // object is a List.
        return (List<Board>) elasticsearchOperations.save(posts);
    }

    @Override
    public ResponseListData<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm form) {
        return null;
    }
}
