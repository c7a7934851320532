INSERT IGNORE INTO T_USER (USER_ID, LOGIN_NAME, NAME, NICK_NAME, SITE_TYPE, TENANT_ALIAS) VALUES
    ('admin', 'admin', 'Administrator', 'admin', 'ADMIN', 'lanrara'),
    ('front', 'front', 'Front User', 'front', 'FRONT', 'lanrara'),
    ('front2', 'front2', 'Second Front User', 'front2', 'FRONT', 'lanrara');
