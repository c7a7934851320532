package io.lanrara.cms.group.service;

import org.springframework.stereotype.Service;

/**
 * 포인트 서비스 구현 클래스
 */
@Service("rcmPointService")
public class PointServiceImpl implements PointService {
}
