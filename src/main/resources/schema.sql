CREATE TABLE user_login_details (
	user_name VARCHAR(50) NOT NULL PRIMARY KEY,
	user_password VARCHAR(100) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE area_details_master (
	area_code INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	area_name_eng VARCHAR(100) NOT NULL,
	area_name_mr VARCHAR(100) NOT NULL,
	area_decription VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE agent_details_master (
	agent_code INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	agent_add_date DATE,
	agent_name_eng VARCHAR(100) NOT NULL,
	agent_name_mr VARCHAR(100) NOT NULL,
	agent_mobile_number VARCHAR(10) NOT NULL,
	agent_address VARCHAR(255),
	area_code INT,
	agent_pic LONGBLOB
) DEFAULT CHARSET=utf8mb4;

CREATE VIEW agent_login_details AS
	SELECT agent_code, agent_mobile_number AS agent_username FROM agent_details_master;

CREATE TABLE customer_details_master (
	customer_id INT NOT NULL PRIMARY KEY,
	customer_username VARCHAR(50) NOT NULL,
	customer_password_1 VARCHAR(100),
	customer_mobile_number VARCHAR(20) NOT NULL,
	customer_promo_code VARCHAR(50),
	wallet_balance FLOAT,
	customer_name VARCHAR(100),
	customer_add_date DATE,
	customer_status VARCHAR(20),
	rate_type VARCHAR(20),
	allow_to_add_multiple_bet BOOLEAN
) DEFAULT CHARSET=utf8mb4;
