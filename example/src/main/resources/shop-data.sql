-- The settings the example shop enters, and its financing tables. Run on each new connection: MERGE keeps it idempotent.
MERGE INTO PARM (CODICE, TESTO) KEY (CODICE) VALUES
  ('COD_ESER_SELLA', 'GESPAY77'),
  ('COD_CONVENZIONE_CONSEL', 'C123'),
  ('COD_TIPO_MERCE_CONSEL', 'HT'),
  ('COD_TIPO_PRODOTTO_CONSEL', '50'),
  ('COD_CONVENZIONE_SELLA_P_CREDIT', '0026321'),
  ('COD_TIPO_MERCE_SELLA_P_CREDIT', 'HT'),
  ('COD_TIPO_PRODOTTO_SELLA_P_CREDIT', '50'),
  ('GTBILL_MERCHANT_ID', 'M77'),
  ('GTBILL_SITE_ID', 'S5'),
  ('GTBILL_RETURN_URL', 'http://localhost:8080/payRes.jsp'),
  ('GTBILL_URL', 'http://localhost:8089/gtbill/quickpay2.aspx'),
  ('MONETAONLINE_ID', '99999999'),
  ('MONETAONLINE_PASSWORD', '99999999'),
  ('MONETAONLINE_RESPONSE_URL', 'http://localhost:8080/monetaOnline'),
  ('MONETAONLINE_RESPONSE_PAGE', 'http://localhost:8080/monetaOnline?cmd=result&trackid=#&paymentid=@'),
  ('MONETAONLINE_URL', 'http://localhost:8089/monetaonline/init'),
  ('PAYPAL_CHECKOUT_APPLICATION_CLIENT_ID', 'shop-client'),
  ('PAYPAL_CHECKOUT_APPLICATION_CLIENT_SECRET', 'shop-secret');

MERGE INTO CONSEL_TABFIN KEY (id_conselTabfin) VALUES
  (1, 'MPF', 1000, 10, 100, 0, 0, 0, 0, 0, 0, 1000),
  (2, 'MPF', 1000, 20, 50, 0, 0, 0, 0, 0, 0, 1000),
  (3, 'MPF', 2000, 10, 200, 0, 0, 0, 0, 0, 0, 2000),
  (4, 'WIN', 1000, 12, 87.92, 9.5, 10.2, 55.04, 0, 0, 0, 1055.04),
  (5, 'WIN', 2000, 24, 91.83, 9.5, 10.1, 203.92, 0, 0, 0, 2203.92),
  (6, 'WIP', 1000, 12, 88.16, 10, 11.4, 57.92, 0, 0, 0, 1057.92);
