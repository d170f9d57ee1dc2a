DROP TABLE IF EXISTS category;
DROP TABLE IF EXISTS post;
CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, description TEXT, image TEXT);
CREATE TABLE post (id INTEGER PRIMARY KEY, category_id INTEGER, title TEXT, content TEXT, html INTEGER DEFAULT 0,
    image TEXT, video_id TEXT, has_note INTEGER DEFAULT 0, favorite INTEGER DEFAULT 0, bookmark INTEGER DEFAULT 0);
INSERT INTO category (id, name, description, image) VALUES
    (1, 'Jokes', 'Short jokes about a crazy monkey.', 'desert.png'),
    (2, 'Stories', '', ''),
    (3, 'Poems', '', '');
INSERT INTO post (id, category_id, title, content, html, image, video_id, has_note) VALUES
    (1, 1, 'The crazy monkey', 'A monkey walks into a market and asks for the moon.', 0, '', '', 0),
    (2, 1, '', 'The monkey that laughed at the lion', 0, '', '', 0),
    (3, 1, '', '<b>Why</b> the monkey sleeps in the tree', 1, '', '', 0),
    (4, 1, '', '', 0, '', '', 0),
    (5, 1, 'The monkey in the desert', 'Sand everywhere, and not one banana.', 0, 'desert.png', '', 0),
    (6, 1, 'Palm tree', 'The highest palm has the sweetest dates.', 0, 'http://www.dropbox.com/s/palm.png', '', 0),
    (7, 2, 'The dancing MONKEY', 'Watch him dance.', 0, '', 'M0nkeyDance', 0),
    (8, 2, 'The wise grandmother', 'She knew every story twice.', 0, '', '', 1),
    (9, 2, 'Market day', '<p>Everyone came to the <i>souk</i>.</p>', 1, '', '', 0),
    (10, 2, 'The last story', 'And then everyone slept.', 0, '', '', 0);
